// Host stand-in.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;

public class Item {
    private final Map<DataComponentType<?>, Object> components;
    private final Identifier id;

    public Item(Properties properties) {
        this.components = Map.copyOf(properties.components);
        this.id = properties.id.location();
    }

    /**
     * Always PASS here; Minecraft's Item.use also consumes consumable items and equips swappable
     * equippable ones.
     */
    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public Map<DataComponentType<?>, Object> components() { return components; }
    public String getDescriptionId() { return "item." + id.namespace() + "." + id.path(); }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64));
        private ResourceKey<Item> id;

        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
        public Properties stacksTo(int size) { components.put(DataComponents.MAX_STACK_SIZE, size); return this; }

        public Properties equippable(EquipmentSlot slot) {
            components.put(DataComponents.EQUIPPABLE, new Equippable(slot));
            return this;
        }
    }
}
