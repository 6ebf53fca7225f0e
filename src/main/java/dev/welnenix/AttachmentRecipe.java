/*
 * Crafting recipe that either fits a lamp onto head-slot gear or takes it off, chosen by one
 * boolean fixed per serializer. matches and assemble both rescan the grid through find, which
 * yields the helmet and tool slots or null. assemble passes the helmet stack to the shared install
 * or detach helpers, and getRemainingItems hands back the lamp and shears when detaching.
 */
package dev.welnenix;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.NonNullList;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public final class AttachmentRecipe extends CustomRecipe {
    // Attaching combines a helmet with a lamp; detaching combines a fitted helmet
    // with shears, which are handed back along with the lamp.
    public static final RecipeSerializer<AttachmentRecipe> ATTACH =
        new RecipeSerializer<>(MapCodec.unit(new AttachmentRecipe(false)),
            StreamCodec.unit(new AttachmentRecipe(false)));
    /**
     * Unit codecs read and send nothing, so each serializer always yields its one fixed instance.
     */
    public static final RecipeSerializer<AttachmentRecipe> DETACH =
        new RecipeSerializer<>(MapCodec.unit(new AttachmentRecipe(true)),
            StreamCodec.unit(new AttachmentRecipe(true)));

    /**
     * True for the detach variant; it picks the wanted tool, the required attached state and the
     * leftovers.
     */
    private final boolean removing;

    private record Inputs(int helmet, int tool) {}

    public AttachmentRecipe(boolean removing) {
        this.removing = removing;
    }

    // Exactly one eligible helmet and one tool; any other item rejects the grid.
    private Inputs find(CraftingInput input) {
        int helmet = -1;
        int tool = -1;
        for (int slot = 0; slot < input.size(); slot++) {
            ItemStack stack = input.getItem(slot);
            if (stack.isEmpty()) continue;
            // Attaching needs head gear without a lamp and detaching needs one with it; a
            // headband_lamp counts as attached.
            boolean eligibleHelmet = WelneNix.isHelmet(stack)
                && WelneNix.attached(stack) == removing;
            if (eligibleHelmet && helmet < 0) {
                helmet = slot;
            } else if (stack.is(removing ? Items.SHEARS : WelneNix.LAMP)
                && tool < 0) {
                tool = slot;
            } else {
                // Reached by any unrelated item and by a second helmet or tool, so a grid of
                // helmet, lamp, lamp is rejected.
                return null;
            }
        }
        // Both slots must be found; a lone helmet or a lone tool gives null.
        return helmet >= 0 && tool >= 0 ? new Inputs(helmet, tool) : null;
    }

    @Override
    public boolean matches(CraftingInput input, Level world) {
        return find(input) != null;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        Inputs found = find(input);
        if (found == null) {
            return ItemStack.EMPTY;
        }
        ItemStack original = input.getItem(found.helmet());
        return removing ? WelneNix.detach(original) : WelneNix.install(original);
    }

    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        // Every slot defaults to empty, so when attaching the lamp is consumed and nothing is
        // returned.
        NonNullList<ItemStack> leftovers = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        Inputs found = find(input);
        if (removing && found != null) {
            // The lamp comes back in the helmet's slot and a single copy of the
            // shears stays in their slot.
            leftovers.set(found.helmet(), new ItemStack(WelneNix.LAMP));
            ItemStack replacementShears = input.getItem(found.tool()).copy();
            replacementShears.setCount(1);
            leftovers.set(found.tool(), replacementShears);
        }
        return leftovers;
    }

    @Override
    public RecipeSerializer<AttachmentRecipe> getSerializer() {
        // Must return the serializer matching removing so the recipe is written and synced under
        // the right type.
        return removing ? DETACH : ATTACH;
    }
}
