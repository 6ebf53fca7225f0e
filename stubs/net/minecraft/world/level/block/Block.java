// Host stand-in.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
    public static final int UPDATE_ALL = 3;
    public final List<IntegerProperty> stateProperties = new ArrayList<>();
    private final BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        createBlockStateDefinition(new StateDefinition.Builder<>(stateProperties));
        Map<IntegerProperty, Integer> values = new HashMap<>();
        for (IntegerProperty property : stateProperties) values.put(property, property.min());
        // Each property starts at its minimum, with no registerDefaultState to pick another as
        // Minecraft blocks do.
        defaultState = new BlockState(this, Map.copyOf(values));
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    public BlockState defaultBlockState() { return defaultState; }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    public boolean hasCollision(BlockState state, BlockGetter level, BlockPos pos) {
        return properties.hasCollision() && !getShape(state, level, pos, null).isEmpty();
    }
}
