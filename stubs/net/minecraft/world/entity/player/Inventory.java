// Host stand-in.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.util.Prediction;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> items = NonNullList.withSize(38, ItemStack.EMPTY);

    /** Slots 0 to 35 (0 is the hand), off hand, head: tops up like stacks first, then fills empty slots. */
    public void add(ItemStack stack) {
        for (boolean merging : new boolean[] {true, false}) {
            for (int slot = 0; slot < 36 && !stack.isEmpty(); slot++) {
                ItemStack held = items.get(slot);
                if (merging ? held.isEmpty() || !ItemStack.isSameItemSameComponents(held, stack) : !held.isEmpty()) continue;
                if (!merging) items.set(slot, held = stack.transmuteCopy(stack.getItem(), 0));
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - held.getCount());
                held.setCount(held.getCount() + moved);
                stack.shrink(moved);
            }
        }
    }

    /**
     * Leftovers stay in the stack here; Minecraft drops what does not fit.
     */
    public void placeItemBackInInventory(ItemStack stack, Prediction prediction) { add(stack); }
}
