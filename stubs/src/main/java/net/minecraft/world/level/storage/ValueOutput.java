// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

public interface ValueOutput {
	void putInt(String key, int v);
	void putFloat(String key, float v);
	void putBoolean(String key, boolean v);
	void putString(String key, String v);
}
