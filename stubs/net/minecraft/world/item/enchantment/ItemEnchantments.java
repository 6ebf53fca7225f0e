// Host stand-in.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    public static final Codec<ItemEnchantments> CODEC = Codec.of((value, ops) -> {
        HolderLookup.RegistryLookup<Enchantment> registry = ops.lookup().lookup(Registries.ENCHANTMENT).orElseThrow();
        CompoundTag tag = (CompoundTag) value;
        Map<Holder<Enchantment>, Integer> levels = new LinkedHashMap<>();
        for (String id : tag.keySet()) {
            // No level range check here; Minecraft's codec rejects levels outside 1 to 255.
            levels.put(registry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse(id))), (int) tag.get(id));
        }
        return new ItemEnchantments(levels);
    }, (enchantments, ops) -> {
        CompoundTag tag = new CompoundTag();
        enchantments.levels().forEach((enchantment, level) -> tag.put(enchantment.id().toString(), level));
        return tag;
    });
}
