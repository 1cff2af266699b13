// Stand-in for Minecraft.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
	protected final Identifier location;
	protected final SoundSource source;
	protected final RandomSource random;
	protected float volume = 1.0F;
	protected float pitch = 1.0F;
	protected double x;
	protected double y;
	protected double z;
	protected boolean looping;
	protected int delay;
	protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
		this.location = sound.location();
		this.source = source;
		this.random = random;
	}
	@Override public Identifier getLocation() { return location; }
	@Override public SoundSource getSource() { return source; }
	/**
	 * Returns the raw field, unlike Minecraft, which scales it by the resolved sound's own volume.
	 */
	@Override public float getVolume() { return volume; }
	@Override public float getPitch() { return pitch; }
	@Override public double getX() { return x; }
	@Override public double getY() { return y; }
	@Override public double getZ() { return z; }
	@Override public boolean isLooping() { return looping; }
}
