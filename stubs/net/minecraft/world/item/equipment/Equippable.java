// Host stand-in.
package net.minecraft.world.item.equipment;

import net.minecraft.world.entity.EquipmentSlot;

/**
 * Holds only the slot, unlike Minecraft's, which also carries sounds and other settings.
 */
public record Equippable(EquipmentSlot slot) {}
