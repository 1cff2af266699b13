// Stand-in for Minecraft.
package net.minecraft.util;

public final class Mth {
	private Mth() {}
	public static double lerp(double t, double a, double b) { return a + t * (b - a); }
	public static float lerp(float t, float a, float b) { return a + t * (b - a); }
}
