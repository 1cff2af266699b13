// Stand-in for Minecraft.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
	public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, RandomSource random,
							   double x, double y, double z) {
		super(sound, source, random);
		this.volume = volume;
		this.pitch = pitch;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	public static SimpleSoundInstance forUI(Holder<SoundEvent> sound, float pitch) { return forUI(sound.value(), pitch, 0.25F); }
	public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
		// Has no attenuation or relative flag, which Minecraft sets to none and true for UI
		// sounds.
		return new SimpleSoundInstance(sound, SoundSource.MASTER, volume, pitch, RandomSource.create(), 0, 0, 0);
	}
}
