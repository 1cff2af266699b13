package dev.radiation.client.vault;

import dev.radiation.vault.VaultDoorBlockEntity;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** The alarm of a moving vault door. */
public class VaultAlarmSound extends AbstractTickableSoundInstance {
	private final VaultDoorBlockEntity door;

	public VaultAlarmSound(VaultDoorBlockEntity door) {
		super(SoundEvents.BEACON_AMBIENT, SoundSource.BLOCKS, RandomSource.create());
		this.door = door;
	}

	@Override
	public void tick() {
	}
}
