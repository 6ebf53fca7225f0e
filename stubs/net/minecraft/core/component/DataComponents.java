// Host stand-in.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.equipment.Equippable;

public final class DataComponents {
    private static final Map<String, DataComponentType<?>> BY_NAME = new HashMap<>();
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.INT);
    public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.INT);
    /**
     * Stored as plain text, dropping styling; Minecraft encodes full text components.
     */
    public static final DataComponentType<Component> CUSTOM_NAME =
        register("custom_name", Codec.STRING.xmap(Component::literal, Component::getString));
    public static final DataComponentType<CustomData> CUSTOM_DATA =
        register("custom_data", Codec.of((value, ops) -> CustomData.of((CompoundTag) value), (data, ops) -> data.copyTag()));
    public static final DataComponentType<DyedItemColor> DYED_COLOR =
        register("dyed_color", Codec.INT.xmap(DyedItemColor::new, DyedItemColor::rgb));
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", ItemEnchantments.CODEC);
    public static final DataComponentType<Equippable> EQUIPPABLE = register("equippable",
        Codec.STRING.xmap(slot -> new Equippable(EquipmentSlot.valueOf(slot)), equippable -> equippable.slot().name()));

    private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
        DataComponentType<T> type = new DataComponentType<>(name, codec);
        BY_NAME.put(name, type);
        return type;
    }

    public static DataComponentType<?> byName(String name) { return Objects.requireNonNull(BY_NAME.get(name), name); }
}
