/*
 * Loops the beacon ambient sound from the door's block centre, a position fixed when the sound is
 * made. Each sound tick checks the door and stops the sound, ending the loop, once the door is
 * removed or no longer moving.
 */
package dev.radiation.client.vault;

import dev.radiation.vault.VaultDoorBlockEntity;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/** The alarm of a moving vault door, looping at the door until it stops or is gone. */
public class VaultAlarmSound extends AbstractTickableSoundInstance {
	private final VaultDoorBlockEntity door;

	public VaultAlarmSound(VaultDoorBlockEntity door) {
		super(SoundEvents.BEACON_AMBIENT, SoundSource.BLOCKS, RandomSource.create());
		this.door = door;
		looping = true;
		Vec3 at = door.getBlockPos().getCenter();
		x = at.x;
		y = at.y;
		z = at.z;
	}

	@Override
	public void tick() {
		if (door.isRemoved() || !door.moving()) stop();
	}
}
