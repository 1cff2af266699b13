// Stand-in for Minecraft.
package net.minecraft.world.flag;

public final class FeatureFlags {
	public static final Object VANILLA_SET = "vanilla";
}
