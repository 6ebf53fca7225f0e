// Host stand-in.
package net.minecraft.world.phys;

import net.minecraft.core.Direction;

/**
 * Holds no block position, unlike Minecraft's.
 */
public class BlockHitResult extends HitResult {
    private final Direction direction;

    public BlockHitResult(Type type, Vec3 location, Direction direction) { super(type, location); this.direction = direction; }
    public Direction getDirection() { return direction; }
}
