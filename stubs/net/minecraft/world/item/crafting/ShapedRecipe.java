// Host stand-in.
package net.minecraft.world.item.crafting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A pattern of one item a slot, matched anywhere in the grid with every other slot empty. */
public final class ShapedRecipe implements CraftingRecipe {
    public static final RecipeSerializer<ShapedRecipe> SERIALIZER = BuiltInRegistries.RECIPE_SERIALIZER.register(
        Identifier.withDefaultNamespace("crafting_shaped"), new RecipeSerializer<>((map, ops) -> new ShapedRecipe(map), null));

    private final List<String> pattern;
    private final Map<Character, Item> key = new HashMap<>();
    private final ItemStack result;

    private ShapedRecipe(CompoundTag map) {
        pattern = ((List<?>) map.get("pattern")).stream().map(String.class::cast).toList();
        CompoundTag keys = (CompoundTag) map.get("key");
        // One item per key here; Minecraft's keys are ingredients, which can accept several items
        // or a tag.
        for (String symbol : keys.keySet()) key.put(symbol.charAt(0), BuiltInRegistries.ITEM.find((String) keys.get(symbol)));
        CompoundTag result = (CompoundTag) map.get("result");
        // The result reads only id and count here; Minecraft also reads components.
        this.result = new ItemStack(BuiltInRegistries.ITEM.find((String) result.get("id")), result.get("count") == null ? 1 : (int) result.get("count"));
    }

    /**
     * Tries only the pattern as written; Minecraft also tries it mirrored left to right.
     */
    @Override public boolean matches(CraftingInput input, Level level) {
        for (int left = 0; left + pattern.get(0).length() <= input.width(); left++) {
            for (int top = 0; top + pattern.size() <= input.height(); top++) {
                if (matches(input, left, top)) return true;
            }
        }
        return false;
    }

    private boolean matches(CraftingInput input, int left, int top) {
        for (int x = 0; x < input.width(); x++) {
            for (int y = 0; y < input.height(); y++) {
                boolean inside = x >= left && x - left < pattern.get(0).length() && y >= top && y - top < pattern.size();
                Item wanted = inside ? key.get(pattern.get(y - top).charAt(x - left)) : null;
                ItemStack stack = input.getItem(x + y * input.width());
                if (wanted == null ? !stack.isEmpty() : !stack.is(wanted)) return false;
            }
        }
        return true;
    }

    @Override public ItemStack assemble(CraftingInput input) { return result.copy(); }
    @Override public RecipeSerializer<?> getSerializer() { return SERIALIZER; }
}
