// Stand-in for Minecraft.
package net.minecraft.core.particles;

/**
 * Strings here, not ParticleType objects.
 */
public final class ParticleTypes {
	public static final Object SPLASH = "splash";
	public static final Object BLOCK = "block";
}
