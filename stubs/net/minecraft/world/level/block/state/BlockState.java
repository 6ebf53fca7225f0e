// Host stand-in.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public record BlockState(Block block, Map<IntegerProperty, Integer> values) {
    public boolean is(Block other) { return block == other; }
    /**
     * Only Blocks.AIR counts, while Minecraft also counts other blocks flagged as air.
     */
    public boolean isAir() { return block == Blocks.AIR; }
    /**
     * Throws NullPointerException on a missing property; Minecraft throws
     * IllegalArgumentException.
     */
    public Integer getValue(IntegerProperty property) { return Objects.requireNonNull(values.get(property), property.name()); }

    /**
     * Any property or value is taken without checks, unlike Minecraft.
     */
    public BlockState setValue(IntegerProperty property, int value) {
        Map<IntegerProperty, Integer> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, Map.copyOf(changed));
    }

    public int getLightEmission() { return block.properties.lightLevel.applyAsInt(this); }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag().put("Name", BuiltInRegistries.BLOCK.getKey(block).toString());
        values.forEach((property, value) -> tag.put(property.name(), value));
        return tag;
    }

    public static BlockState load(CompoundTag tag) {
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse((String) tag.get("Name")));
        BlockState state = block.defaultBlockState();
        for (IntegerProperty property : block.stateProperties) state = state.setValue(property, (int) tag.get(property.name()));
        return state;
    }

    @Override public String toString() {
        return BuiltInRegistries.BLOCK.getKey(block) + (values.isEmpty() ? "" : values.toString());
    }
}
