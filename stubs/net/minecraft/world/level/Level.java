// Host stand-in.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Flat stone ground up to y 60 and air above, with every block set since kept in a map. */
public abstract class Level implements BlockGetter {
    private static final Direction[][] ENTERED_FACE = {
        {Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Set<BlockPos> changed = new LinkedHashSet<>();
    private final boolean clientSide;

    protected Level(boolean clientSide) { this.clientSide = clientSide; }
    public boolean isClientSide() { return clientSide; }

    @Override public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        // Unset positions give stone up to y 60 and air above, where Minecraft reads the loaded
        // chunk.
        return state != null ? state : (pos.y() <= 60 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    /**
     * The flags are ignored, so no neighbour updates or client sync follow, unlike Minecraft.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!isInWorldBounds(pos)) return false;
        blocks.put(pos, state);
        changed.add(pos);
        return true;
    }

    public boolean isInWorldBounds(BlockPos pos) { return pos.y() >= -64 && pos.y() < 320; }
    /**
     * Always true here; Minecraft answers false for an unloaded chunk.
     */
    public boolean hasChunkAt(BlockPos pos) { return true; }

    /** Block light only: each block's emission, less one for every block of distance. */
    public int getRawBrightness(BlockPos pos, int darkening) {
        // Sky light and the darkening argument are ignored, and light passes through opaque
        // blocks, unlike Minecraft.
        int light = 0;
        for (var entry : blocks.entrySet()) {
            BlockPos source = entry.getKey();
            int distance = Math.abs(source.x() - pos.x()) + Math.abs(source.y() - pos.y()) + Math.abs(source.z() - pos.z());
            light = Math.max(light, entry.getValue().getLightEmission() - distance);
        }
        return light;
    }

    /** Walks the blocks along the ray and stops at the first one with a collision shape. */
    public BlockHitResult clip(ClipContext context) {
        // The context's modes are not read and every solid cell counts as a full cube, so hits
        // land on cell faces.
        Vec3 from = context.from(), ray = context.to().subtract(from);
        double[] start = {from.x, from.y, from.z}, direction = {ray.x, ray.y, ray.z};
        int[] cell = {(int) Math.floor(from.x), (int) Math.floor(from.y), (int) Math.floor(from.z)};
        while (true) {
            int axis = -1;
            double time = 1;
            for (int a = 0; a < 3; a++) {
                double edge = ((direction[a] > 0 ? cell[a] + 1 : cell[a]) - start[a]) / direction[a];
                if (direction[a] != 0 && edge <= time) {
                    time = edge;
                    axis = a;
                }
            }
            if (axis < 0) return new BlockHitResult(HitResult.Type.MISS, context.to(), null);
            cell[axis] += direction[axis] > 0 ? 1 : -1;
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (getBlockState(pos).block().hasCollision(getBlockState(pos), this, pos)) {
                return new BlockHitResult(HitResult.Type.BLOCK, from.add(ray.scale(time)), ENTERED_FACE[axis][direction[axis] > 0 ? 0 : 1]);
            }
        }
    }
}
