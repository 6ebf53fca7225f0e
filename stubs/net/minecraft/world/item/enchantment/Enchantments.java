// Host stand-in.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Enchantments {
    /**
     * Only protection here; Minecraft has keys for every enchantment.
     */
    public static final ResourceKey<Enchantment> PROTECTION =
        ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace("protection"));
}
