package dev.radiation.vault;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A vault door: its number, which side it rolls to, and how far open it is. */
public class VaultDoorBlockEntity extends BlockEntity {
	private int number;
	private boolean rollLeft;

	public VaultDoorBlockEntity(BlockPos pos, BlockState state) {
		super(VaultBlocks.VAULT_DOOR_ENTITY, pos, state);
	}

	public int number() {
		return number;
	}

	public boolean rollLeft() {
		return rollLeft;
	}

	public void configure(int number, boolean rollLeft) {
		this.number = number;
		this.rollLeft = rollLeft;
		setChanged();
	}
}
