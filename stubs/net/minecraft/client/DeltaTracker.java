// Host stand-in.
package net.minecraft.client;

public interface DeltaTracker { float getGameTimeDeltaPartialTick(boolean runsNormally); }
