// Host stand-in.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final Codec<ItemStack> CODEC = Codec.of(ItemStack::load, ItemStack::save);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }
    public boolean isEmpty() { return item == null || count <= 0; }
    public Item getItem() { return item; }
    public boolean is(Item other) { return !isEmpty() && item == other; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public void shrink(int amount) { count -= amount; }
    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }

    public <T> T get(DataComponentType<T> type) {
        return (T) (components.containsKey(type) ? components.get(type) : item == null ? null : item.components().get(type));
    }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }
    /**
     * Only drops the override, so the item's default shows again; Minecraft marks the component as
     * removed.
     */
    public void remove(DataComponentType<?> type) { components.remove(type); }
    /**
     * Stores the value unclamped; Minecraft clamps damage to between zero and the maximum damage.
     */
    public void setDamageValue(int damage) { set(DataComponents.DAMAGE, damage); }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        var levels = new LinkedHashMap<>(getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).levels());
        // Overwrites any existing level; Minecraft's enchant keeps the higher one.
        levels.put(enchantment, level);
        set(DataComponents.ENCHANTMENTS, new ItemEnchantments(levels));
    }

    public ItemStack copy() { return transmuteCopy(item, count); }

    public ItemStack transmuteCopy(Item item, int count) {
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public Component getHoverName() {
        return getOrDefault(DataComponents.CUSTOM_NAME, Component.translatable(item.getDescriptionId()));
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.item == second.item && first.components.equals(second.components);
    }

    @Override public String toString() {
        return isEmpty() ? "nothing" : count + " " + BuiltInRegistries.ITEM.getKey(item) + (components.isEmpty() ? "" : " " + components);
    }

    private static ItemStack load(Object value, DynamicOps<?> ops) {
        CompoundTag tag = (CompoundTag) value;
        // Empty stacks save as and load from an empty tag; Minecraft's ItemStack.CODEC rejects
        // empty stacks.
        if (tag.isEmpty()) return EMPTY;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.find((String) tag.get("id")), (int) tag.get("count"));
        CompoundTag components = (CompoundTag) tag.get("components");
        for (String name : components.keySet()) {
            DataComponentType<?> type = DataComponents.byName(name);
            stack.components.put(type, type.codec().read(components.get(name), ops));
        }
        return stack;
    }

    private static Object save(ItemStack stack, DynamicOps<?> ops) {
        CompoundTag tag = new CompoundTag();
        if (stack.isEmpty()) return tag;
        CompoundTag components = new CompoundTag();
        stack.components.forEach((type, value) -> components.put(type.name(), ((Codec<Object>) type.codec()).write(value, ops)));
        return tag.put("id", BuiltInRegistries.ITEM.getKey(stack.item).toString()).put("count", stack.count).put("components", components);
    }
}
