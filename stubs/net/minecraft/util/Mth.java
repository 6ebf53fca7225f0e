// Host stand-in.
package net.minecraft.util;

public final class Mth {
    public static float rotLerp(float delta, float start, float end) {
        float turn = ((end - start) % 360F + 540F) % 360F - 180F;
        return start + delta * turn;
    }
}
