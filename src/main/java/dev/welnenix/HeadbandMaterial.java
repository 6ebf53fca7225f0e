/*
 * Builds an armor material for a helmet-slot item that gives no protection: zero defense,
 * enchantability, toughness and knockback resistance, a leather equip sound, string as the repair
 * ingredient and one texture layer.
 */
package dev.welnenix;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public final class HeadbandMaterial {
    /**
     * Returns a new material on each call, so any shared instance must be kept by the caller.
     */
    public static ArmorMaterial create() {
        return new ArmorMaterial(
                Map.of(ArmorItem.Type.HELMET, 0),
                0,
                SoundEvents.ARMOR_EQUIP_LEATHER,
                () -> Ingredient.of(Items.STRING),
                List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("welnenix", "headband"))),
                0.0F,
                0.0F);
    }
}
