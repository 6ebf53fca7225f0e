// Host stand-in.
package net.minecraft.world.level.block.state;

import java.util.List;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public final class StateDefinition {
    public static final class Builder<O, S> {
        private final List<IntegerProperty> properties;

        public Builder(List<IntegerProperty> properties) { this.properties = properties; }
        /**
         * Appends without Minecraft's name and duplicate checks.
         */
        public Builder<O, S> add(IntegerProperty... added) { properties.addAll(List.of(added)); return this; }
    }
}
