// Stand-in for Minecraft.
package net.minecraft.client.sounds;

import java.util.*;
import net.minecraft.client.resources.sounds.*;

public class SoundManager {
	/** Every sound played, in order. */
	public final List<SoundInstance> played = new ArrayList<>();
	private final List<TickableSoundInstance> ticking = new ArrayList<>();
	public void play(SoundInstance sound) {
		played.add(sound);
		if (sound instanceof TickableSoundInstance t) ticking.add(t);
	}
	/**
	 * Only tickable sounds are tracked, so a simple sound is never active here, unlike Minecraft.
	 */
	public boolean isActive(SoundInstance sound) { return ticking.contains(sound); }
	public void stop(SoundInstance sound) { ticking.remove(sound); }
	public void tick() {
		for (TickableSoundInstance t : List.copyOf(ticking)) {
			t.tick();
			if (t.isStopped()) ticking.remove(t);
		}
	}
}
