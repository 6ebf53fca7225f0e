package dev.welnenix;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public final class BeamGeometry {
    private BeamGeometry() {
    }

    // Offsets lie in the plane of the hit face, i.e. perpendicular to its axis.
    public static Vec3 offset(Vec3 center, Direction face, double radius, double angle) {
        // For example, radius 1 at angle 0 gives an offset of a = 1 and b = 0.
        double a = radius * Math.cos(angle);
        double b = radius * Math.sin(angle);
        return switch (face.getAxis()) {
            case X -> center.add(0.0, b, a);
            case Y -> center.add(a, 0.0, b);
            case Z -> center.add(a, b, 0.0);
        };
    }

    // A hit counts as the same surface when it faces the same way and lies within
    // a quarter block of the center's plane along the face axis.
    public static boolean sameSurface(Vec3 center, Direction centerFace,
                                     Vec3 hit, Direction hitFace) {
        if (centerFace != hitFace) return false;
        double difference = switch (centerFace.getAxis()) {
            case X -> hit.x - center.x;
            case Y -> hit.y - center.y;
            case Z -> hit.z - center.z;
        };
        // Hits on the same face that are a quarter block or more off the center's plane, such as
        // the face of a step, do not count.
        return Math.abs(difference) < 0.25;
    }
}
