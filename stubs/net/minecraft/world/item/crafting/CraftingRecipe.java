// Host stand-in.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    boolean matches(CraftingInput input, Level level);
    ItemStack assemble(CraftingInput input);

    /**
     * All empty here; Minecraft leaves crafting remainders such as buckets.
     */
    default NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        return NonNullList.withSize(input.size(), ItemStack.EMPTY);
    }
}
