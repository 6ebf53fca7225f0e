// Host stand-in.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;

public final class Items {
    public static final Item REDSTONE = register("redstone", new Item.Properties());
    public static final Item IRON_INGOT = register("iron_ingot", new Item.Properties());
    public static final Item GLOWSTONE_DUST = register("glowstone_dust", new Item.Properties());
    public static final Item STRING = register("string", new Item.Properties());
    /**
     * Minecraft's shears also have durability and tool rules.
     */
    public static final Item SHEARS = register("shears", new Item.Properties().stacksTo(1));
    public static final Item LEATHER_HELMET = helmet("leather_helmet");
    public static final Item CHAINMAIL_HELMET = helmet("chainmail_helmet");
    public static final Item IRON_HELMET = helmet("iron_helmet");
    public static final Item GOLDEN_HELMET = helmet("golden_helmet");
    public static final Item DIAMOND_HELMET = helmet("diamond_helmet");
    public static final Item NETHERITE_HELMET = helmet("netherite_helmet");
    public static final Item TURTLE_HELMET = helmet("turtle_helmet");

    /**
     * Minecraft's helmets also carry durability and armor values, which this stub leaves out.
     */
    private static Item helmet(String name) {
        return register(name, new Item.Properties().stacksTo(1).equippable(EquipmentSlot.HEAD));
    }

    private static Item register(String name, Item.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.ITEM.register(id, new Item(properties.setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
