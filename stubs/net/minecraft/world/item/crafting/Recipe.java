// Host stand-in.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;

public interface Recipe<I> {
    Codec<Recipe<?>> DIRECT_CODEC = Codec.of((value, ops) -> {
        CompoundTag map = (CompoundTag) value;
        RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse((String) map.get("type")));
        if (serializer == null) throw new IllegalArgumentException("Unknown recipe type " + map.get("type"));
        return serializer.codec().decode(map, ops);
    }, (recipe, ops) -> {
        // Writing always throws here; Minecraft's DIRECT_CODEC encodes recipes through their
        // serializer.
        throw new UnsupportedOperationException("The host writes no recipes");
    });

    RecipeSerializer<?> getSerializer();
}
