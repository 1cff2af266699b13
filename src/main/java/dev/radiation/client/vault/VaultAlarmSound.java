package dev.radiation.client.vault;

import dev.radiation.vault.VaultDoorBlockEntity;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** The alarm of a moving vault door, looping at the door until it stops or is gone. */
public class VaultAlarmSound extends AbstractTickableSoundInstance {
	private final VaultDoorBlockEntity door;

	public VaultAlarmSound(VaultDoorBlockEntity door) {
		super(SoundEvents.BEACON_AMBIENT, SoundSource.BLOCKS, RandomSource.create());
		this.door = door;
		looping = true;
		x = door.getBlockPos().getX() + 0.5;
		y = door.getBlockPos().getY() + 0.5;
		z = door.getBlockPos().getZ() + 0.5;
	}

	@Override
	public void tick() {
		if (door.isRemoved() || !door.moving()) stop();
	}
}
