package dev.welnenix;

/** Holds the current level for a couple of ticks after the target drops to zero before fading out. */
public record LightTransition(int level, int holdTicks) {
/**
 * A positive target resets the hold to 2 ticks; at zero the hold counts down, then the level
 * fades.
 */
public static LightTransition next(LightTransition old, int target) {
if (target > 0) return new LightTransition(FadeMath.step(old.level, target), 2);
if (old.holdTicks > 0) return new LightTransition(old.level, old.holdTicks - 1);
return new LightTransition(FadeMath.step(old.level, 0), 0);
}
}
