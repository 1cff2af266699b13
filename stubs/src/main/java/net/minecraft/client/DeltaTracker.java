// Stand-in for Minecraft: the fraction of a tick a frame is at.
package net.minecraft.client;

@FunctionalInterface public interface DeltaTracker {
	DeltaTracker ONE = paused -> 1.0F;
	float getGameTimeDeltaPartialTick(boolean runsNormally);
}
