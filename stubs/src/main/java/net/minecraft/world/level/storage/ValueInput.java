// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

public interface ValueInput {
	int getIntOr(String key, int fallback);
	float getFloatOr(String key, float fallback);
	boolean getBooleanOr(String key, boolean fallback);
	String getStringOr(String key, String fallback);
}
