/*
 * Runs a self-test that throws IllegalStateException at the first failed expectation and logs one
 * pass line once all of them hold. It parses the four bundled recipe JSON files through the live
 * codec. It crafts the headlamp and headband from known grids and rejects near-misses. Then, for
 * seven vanilla helmets, it checks that AttachmentRecipe output equals WelneNix.install, that the
 * input stack is left unchanged, that detach restores it and that the enabled flag survives an NBT
 * round trip. It ends with the headband strap: attaching, disabling, detaching with shears and
 * checking the returned remainders.
 */
package dev.welnenix;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

import org.slf4j.LoggerFactory;

public final class RecipeChecks {
    /**
     * Every check below goes through here, so any failure surfaces as this same exception and
     * message.
     */
    private static void require(boolean value) { if (!value) throw new IllegalStateException("Headlamp recipe verification failed"); }

    // Square crafting grid filled row by row, remaining slots empty.
    private static CraftingInput grid(int width, ItemStack... stacks) {
        // Needs stacks.length to be at most width*width, since more stacks make list.set throw
        // IndexOutOfBoundsException. With width 2 and two stacks, slots 0 and 1 hold them and
        // slots 2 and 3 stay empty.
        ArrayList<ItemStack> list = new ArrayList<>(Collections.nCopies(width * width, ItemStack.EMPTY));
        for (int i = 0; i < stacks.length; i++) list.set(i, stacks[i]);
        return CraftingInput.of(width, width, list);
    }

    /**
     * Builds a lookup from the built-in registries only; the overload below accepts any other
     * provider.
     */
    public static void run() { run(RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY)); }
    public static void run(HolderLookup.Provider lookup) {
        for (String name : new String[]{"headlamp", "headband", "attach_lamp", "detach_lamp"}) {
            // A missing resource gives a null stream, which requireNonNull turns into a
            // NullPointerException; try-with-resources closes each stream before the next name.
            try (InputStream stream = RecipeChecks.class.getResourceAsStream("/data/welnenix/recipe/" + name + ".json")) {
                JsonElement json = JsonParser.parseReader(new InputStreamReader(Objects.requireNonNull(stream), StandardCharsets.UTF_8));
                // RegistryOps lets the JSON refer to registry entries through the given lookup,
                // and getOrThrow throws if decoding fails. attach_lamp and detach_lamp are checked
                // only by this decode.
                Recipe<?> recipe = Recipe.DIRECT_CODEC.parse(RegistryOps.create(JsonOps.INSTANCE, lookup), json).getOrThrow();
                if (name.equals("headlamp")) {
                    // Rows from top to bottom are redstone, empty, iron; empty, glowstone, empty;
                    // iron, empty, iron.
                    CraftingInput materials = grid(3, new ItemStack(Items.REDSTONE), ItemStack.EMPTY, new ItemStack(Items.IRON_INGOT), ItemStack.EMPTY, new ItemStack(Items.GLOWSTONE_DUST), ItemStack.EMPTY, new ItemStack(Items.IRON_INGOT), ItemStack.EMPTY, new ItemStack(Items.IRON_INGOT));
                    CraftingRecipe crafting = (CraftingRecipe) recipe;
                    require(crafting.matches(materials, null));
                    require(crafting.assemble(materials).is(WelneNix.LAMP));
                    // The same items packed into a 2x2 grid, with three ingots in one slot, must
                    // not match, so the layout counts and not only the item totals.
                    require(!crafting.matches(grid(2, new ItemStack(Items.IRON_INGOT, 3), new ItemStack(Items.REDSTONE), new ItemStack(Items.GLOWSTONE_DUST)), null));
                } else if (name.equals("headband")) {
                    CraftingRecipe crafting = (CraftingRecipe) recipe;
                    // Width 3 and height 2 give a full row of string above string, empty, string.
                    CraftingInput strings = CraftingInput.of(3, 2, List.of(
                            new ItemStack(Items.STRING), new ItemStack(Items.STRING), new ItemStack(Items.STRING),
                            new ItemStack(Items.STRING), ItemStack.EMPTY, new ItemStack(Items.STRING)));
                    require(crafting.matches(strings, null));
                    require(crafting.assemble(strings).is(WelneNix.HEADBAND));
                    // Five strings stacked in a single slot must be rejected.
                    require(!crafting.matches(grid(2, new ItemStack(Items.STRING, 5)), null));
                }
            } catch (IOException error) { throw new IllegalStateException(error); }
        }

        for (Item item : new Item[]{Items.LEATHER_HELMET, Items.CHAINMAIL_HELMET, Items.IRON_HELMET, Items.GOLDEN_HELMET, Items.DIAMOND_HELMET, Items.NETHERITE_HELMET, Items.TURTLE_HELMET}) {
            ItemStack original = new ItemStack(item);
            // Damage, a custom name, dye on leather only, foreign custom data and an enchantment
            // give install something to preserve.
            original.setDamageValue(7);
            original.set(DataComponents.CUSTOM_NAME, Component.literal("Explorer"));
            if (item == Items.LEATHER_HELMET) original.set(DataComponents.DYED_COLOR, new DyedItemColor(0x31A7C4));
            CompoundTag custom = new CompoundTag();
            custom.putString("OtherModData", "preserve me");
            original.set(DataComponents.CUSTOM_DATA, CustomData.of(custom));
            Optional<? extends HolderLookup.RegistryLookup<Enchantment>> enchantments = lookup.lookup(Registries.ENCHANTMENT);
            // Protection III is added only when the lookup provides an enchantment registry.
            if (enchantments.isPresent()) original.enchant(enchantments.get().getOrThrow(Enchantments.PROTECTION), 3);
            // This snapshot is used below to prove that neither install nor the recipe changes
            // original.
            ItemStack before = original.copy();
            ItemStack fitted = WelneNix.install(original);
            AttachmentRecipe attachment = new AttachmentRecipe(false);
            CraftingInput attachmentInput = grid(2, original, new ItemStack(WelneNix.LAMP));
            require(attachment.matches(attachmentInput, null));
            // isSameItemSameComponents compares the item and its components but not the stack
            // count.
            require(ItemStack.isSameItemSameComponents(fitted, attachment.assemble(attachmentInput)));
            // A helmet that already carries a lamp must not accept a second one.
            require(!attachment.matches(grid(2, fitted, new ItemStack(WelneNix.LAMP)), null));
            require(WelneNix.enabled(fitted));
            require(ItemStack.isSameItemSameComponents(before, original));
            require(ItemStack.isSameItemSameComponents(before, WelneNix.detach(fitted)));
            // Encodes fitted to NBT and decodes it back, so the enabled flag is also checked after
            // serialization.
            ItemStack restored = ItemStack.CODEC.parse(RegistryOps.create(NbtOps.INSTANCE, lookup), ItemStack.CODEC.encodeStart(RegistryOps.create(NbtOps.INSTANCE, lookup), fitted).getOrThrow()).getOrThrow();
            require(WelneNix.enabled(restored));
        }

        // A constructor argument of true selects detach mode.
        AttachmentRecipe attach = new AttachmentRecipe(false), detach = new AttachmentRecipe(true);
        ItemStack original = new ItemStack(WelneNix.HEADBAND);
        original.set(DataComponents.CUSTOM_NAME, Component.literal("My strap"));
        ItemStack fitted = attach.assemble(grid(2, original, new ItemStack(WelneNix.LAMP)));
        require(fitted.is(WelneNix.HEADBAND_LAMP) && WelneNix.enabled(fitted));
        require(!attach.matches(grid(2, fitted, new ItemStack(WelneNix.LAMP)), null));
        // Turning the flag off checks that detaching does not depend on the lamp being on.
        WelneNix.flag(fitted, "WelneNixEnabled", false);
        require(!WelneNix.enabled(fitted));
        ItemStack shears = new ItemStack(Items.SHEARS);
        // Damage 9 lets the remainder check confirm that the shears come back with their damage
        // unchanged.
        shears.setDamageValue(9);
        CraftingInput input = grid(2, fitted, shears);
        require(detach.matches(input, null));
        require(ItemStack.isSameItemSameComponents(detach.assemble(input), original));
        // Remainder slots follow input slots: slot 0 held the strap and slot 1 held the shears.
        NonNullList<ItemStack> remainder = detach.getRemainingItems(input);
        require(remainder.get(0).is(WelneNix.LAMP));
        require(ItemStack.isSameItemSameComponents(remainder.get(1), shears));

        LoggerFactory.getLogger("welnenix").info("PASS: 26.3 live recipe codecs, seven helmets, component preservation, serialized flags, strap assembly and shears return");
    }
}
