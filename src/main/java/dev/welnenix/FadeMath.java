/*
 * Steps a light level toward a 0..15 target: rising jumps straight there and falling drops at most
 * 3 per call, so 10 toward 0 gives 7.
 */
package dev.welnenix;

public final class FadeMath {
    private FadeMath() {
    }

    public static int step(int current, boolean wanted) {
        return step(current, wanted ? 15 : 0);
    }

    public static int step(int current, int target) {
        if (target < 0 || target > 15) {
            throw new IllegalArgumentException("Light target must be 0..15");
        }
        if (current < target) return target;
        return Math.max(target, current - 3);
    }
}
