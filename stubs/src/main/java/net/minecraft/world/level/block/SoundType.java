// Stand-in for Minecraft.
package net.minecraft.world.level.block;

/**
 * Carries no sounds, volume or pitch, unlike the game's.
 */
public final class SoundType {
	public static final SoundType STONE = new SoundType();
	public static final SoundType METAL = new SoundType();
	public static final SoundType GLASS = new SoundType();
}
