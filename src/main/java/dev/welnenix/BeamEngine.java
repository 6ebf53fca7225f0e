/*
 * Turns the view of each player wearing an enabled lamp into invisible light blocks once per
 * server level tick. tick gathers the wanted level per position from all players and joins it with
 * last tick's tracked positions so dropped ones can fade. It then places, updates or clears beam
 * blocks. ACTIVE keeps that tracking per level, and the beam block's own tick asks contains
 * whether to stay.
 */
package dev.welnenix;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class BeamEngine {
    /**
     * Weak keys let entries vanish once their level or player object is garbage collected.
     */
    private static final Map<ServerLevel, Map<BlockPos, LightTransition>> ACTIVE = new WeakHashMap<>();
    private record RecentTarget(ServerLevel world, Map<BlockPos, Integer> sources, int misses) {}
    private static final Map<ServerPlayer, RecentTarget> RECENT = new WeakHashMap<>();

    public static boolean contains(ServerLevel world, BlockPos pos) {
        return ACTIVE.getOrDefault(world, Map.of()).containsKey(pos);
    }

    public static void tick(ServerLevel world) {
        // Desired light is computed for every enabled player before any block
        // changes are made. Overlapping beams keep the maximum level per position.
        Map<BlockPos, Integer> desired = new HashMap<>();
        for (ServerPlayer player : world.players()) {
            if (player.isSpectator()
                || !player.isAlive()
                || !WelneNix.enabled(player.getItemBySlot(EquipmentSlot.HEAD))) {
                // Forgetting the snapshot means a lamp switched back on starts with no stale
                // target.
                RECENT.remove(player);
                continue;
            }

            Vec3 forward = player.getViewVector(1.0f).normalize();
            Vec3 eye = player.getEyePosition();
            // Standing on a block top at y 64.0 samples 64.15 and 64.65, both in block 64, then
            // the eye in the block above.
            Vec3 feet = player.position().add(0.0, 0.15, 0.0);
            // Light the first free block among feet, waist and eye so the space
            // the player occupies stays lit.
            for (Vec3 occupiedPoint : new Vec3[] {feet, feet.add(0.0, 0.5, 0.0), eye}) {
                BlockPos nearby = BlockPos.containing(occupiedPoint);
                if (world.isInWorldBounds(nearby)
                        && world.hasChunkAt(nearby)
                        && available(world.getBlockState(nearby))) {
                    // The body light is level 6, merged by maximum with any other player's light.
                    desired.merge(nearby, 6, Math::max);
                    break;
                }
            }
            BlockHitResult center = world.clip(new ClipContext(
                eye,
                eye.add(forward.scale(48.0)),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player));
            if (center.getType() == HitResult.Type.MISS) {
                reuseBriefly(player, desired);
                continue;
            }

            Map<BlockPos, Integer> playerSources = new HashMap<>();
            // Spot radius grows 0.025 per block of distance from 0.25: at 10 blocks it is 0.50,
            // and from 34 blocks on it stays at 1.10.
            double diskRadius = Math.min(1.10, 0.25 + eye.distanceTo(center.getLocation()) * 0.025);
            // One center ray, an inner ring of six and an outer ring of twelve, each
            // ring with its own brightness.
            for (int ray = 0; ray < 19; ray++) {
                // Ray 0 is the center, rays 1 to 6 sit 60 degrees apart at half radius, and rays 7
                // to 18 sit 30 degrees apart at full radius; ray 0's angle goes unused because its
                // radius is zero.
                boolean inner = ray > 0 && ray <= 6;
                double angle = inner
                    ? (ray - 1) * Math.PI * 2.0 / 6.0
                    : (ray - 7) * Math.PI * 2.0 / 12.0;
                double radius = ray == 0 ? 0.0 : diskRadius * (inner ? 0.50 : 1.0);
                int brightness = ray == 0 ? 15 : inner ? 12 : 8;
                Vec3 point = BeamGeometry.offset(
                    center.getLocation(), center.getDirection(), radius, angle);
                Vec3 direction = point.subtract(eye).normalize();
                // Each side ray aims 0.30 past its point on the surface so the clip still reaches
                // that surface.
                BlockHitResult hit = ray == 0
                    ? center
                    : world.clip(new ClipContext(
                        eye,
                        point.add(direction.scale(0.30)),
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        player));
                // Rays that miss or strike a different face, such as a nearer block or an edge,
                // add no light.
                if (hit.getType() == HitResult.Type.MISS
                        || !BeamGeometry.sameSurface(
                            center.getLocation(), center.getDirection(),
                            hit.getLocation(), hit.getDirection())) continue;
                // Step out along the face normal by 0.05, 0.55 and then 1.05 blocks and light the
                // first free block; if all three are filled, the ray adds nothing.
                for (double offset : new double[] {0.05, 0.55, 1.05}) {
                    BlockPos pos = BlockPos.containing(hit.getLocation()
                        .add(Vec3.atLowerCornerOf(hit.getDirection().getUnitVec3i()).scale(offset)));
                    if (world.isInWorldBounds(pos) && world.hasChunkAt(pos) && available(world.getBlockState(pos))) {
                        playerSources.merge(pos, brightness, Math::max);
                        break;
                    }
                }
            }
            if (playerSources.isEmpty()) {
                reuseBriefly(player, desired);
            } else {
                RECENT.put(player, new RecentTarget(world, Map.copyOf(playerSources), 0));
                playerSources.forEach((pos, level) -> desired.merge(pos, level, Math::max));
            }
        }

        Map<BlockPos, LightTransition> old = ACTIVE.getOrDefault(world, Map.of());
        // Old positions are visited too, so one that is no longer wanted steps toward 0 instead of
        // staying lit.
        Set<BlockPos> positions = new LinkedHashSet<>(desired.keySet());
        positions.addAll(old.keySet());
        Map<BlockPos, LightTransition> next = new HashMap<>();

        for (BlockPos pos : positions) {
            if (!world.hasChunkAt(pos)) continue;
            BlockState state = world.getBlockState(pos);
            // A position now held by another block drops out of tracking and is left untouched.
            if (!available(state)) continue;

            LightTransition transition = LightTransition.next(
                old.getOrDefault(pos, new LightTransition(0, 0)),
                desired.getOrDefault(pos, 0));
            int level = transition.level();
            // At level 0 the beam block is cleared and the position is not carried into next.
            if (level == 0) {
                if (state.is(WelneNix.BEAM)) world.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                continue;
            }

            next.put(pos, transition);
            // Setting only when the block or level differs spares a block update for an unchanged
            // light.
            if (!state.is(WelneNix.BEAM) || state.getValue(WelneNix.LIGHT_LEVEL) != level) {
                world.setBlock(pos,
                    WelneNix.BEAM.defaultBlockState().setValue(WelneNix.LIGHT_LEVEL, level),
                    Block.UPDATE_ALL);
            }
            // The beam block removes itself on its tick once it is no longer tracked.
            world.scheduleTick(pos, WelneNix.BEAM, 8);
        }
        // Replacing the whole map untracks anything not put in next, so its beam block removes
        // itself on its next tick.
        ACTIVE.put(world, next);
    }

    /**
     * Up to three consecutive miss ticks reuse the snapshot: misses goes 0, 1, 2, 3, and the
     * fourth miss finds 3 and forgets it. A snapshot from another level is dropped at once.
     */
    private static void reuseBriefly(ServerPlayer player, Map<BlockPos, Integer> desired) {
        RecentTarget recent = RECENT.get(player);
        if (recent == null || recent.world() != player.level() || recent.misses() >= 3) {
            RECENT.remove(player);
            return;
        }
        recent.sources().forEach((pos, level) -> desired.merge(pos, level, Math::max));
        RECENT.put(player, new RecentTarget(recent.world(), recent.sources(), recent.misses() + 1));
    }

    /**
     * Beam light only goes into air or an existing beam block, never replacing other blocks or
     * fluids.
     */
    private static boolean available(BlockState state) {
        return state.isAir() || state.is(WelneNix.BEAM);
    }
}
