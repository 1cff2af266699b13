/*
 * Extends the sliding door with a number and a roll side, which the settings screen sets through
 * configure. It saves them next to the inherited progress and starts the client alarm when the
 * door first moves off fully shut or fully open.
 */
package dev.radiation.vault;

import dev.radiation.util.ClientHooks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** A vault door: its number, which side it rolls to, and how far open it is. */
public class VaultDoorBlockEntity extends SlidingDoorBlockEntity {
	/**
	 * Starts at 0 and loads as 0 when absent; any int, negative ones included, is kept as given.
	 */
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
		// Sends the block update with the same old and new state, so clients get the new number
		// and side through the inherited update tag and packet.
		level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
	}

	@Override
	void tick() {
		// The alarm starts on the client as the door leaves rest.
		if (level.isClientSide() && moving() && (progress == 0 || progress == 1)) ClientHooks.vaultAlarm.accept(this);
		super.tick();
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		number = input.getIntOr("number", 0);
		rollLeft = input.getBooleanOr("roll_left", false);
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		output.putInt("number", number);
		output.putBoolean("roll_left", rollLeft);
	}
}
