// Host stand-in.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        private boolean collision = true;
        ToIntFunction<BlockState> lightLevel = state -> 0;

        public static Properties of() { return new Properties(); }
        /**
         * These setters ignore their argument and return this; Minecraft's Properties records each
         * setting.
         */
        public Properties setId(ResourceKey<Block> id) { return this; }
        public Properties noOcclusion() { return this; }
        public Properties replaceable() { return this; }
        public Properties noLootTable() { return this; }
        public Properties isRedstoneConductor(StatePredicate predicate) { return this; }
        public Properties isSuffocating(StatePredicate predicate) { return this; }
        public Properties isViewBlocking(ViewPredicate predicate) { return this; }
        public Properties noCollision() { collision = false; return this; }

        public Properties lightLevel(ToIntFunction<BlockState> lightLevel) {
            this.lightLevel = lightLevel;
            return this;
        }

        public boolean hasCollision() { return collision; }
    }

    public interface StatePredicate { boolean test(BlockState state, BlockGetter level, BlockPos pos); }
    public interface ViewPredicate { boolean test(BlockState state, BlockGetter level, BlockPos pos, Object box); }
}
