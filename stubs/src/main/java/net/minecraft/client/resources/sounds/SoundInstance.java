// Stand-in for Minecraft.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
	Identifier getLocation();
	SoundSource getSource();
	float getVolume();
	float getPitch();
	double getX();
	double getY();
	double getZ();
	boolean isLooping();
}
