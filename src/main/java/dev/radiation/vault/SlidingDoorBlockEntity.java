/*
 * Holds a sliding door's opening progress and moves it by one thirty-second per tick toward 1
 * while the block has a redstone signal, and toward 0 while it has none. VaultBlock's ticker calls
 * tick on both client and server. Progress is saved under "progress" and sent to clients in the
 * update tag and packet, so a client that loads the block starts from the server's value.
 */
package dev.radiation.vault;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** A sliding door: how far open it is, 0 to 1, moving on both sides towards what the power asks. */
public class SlidingDoorBlockEntity extends BlockEntity {
	/**
	 * Stays in [0, 1] because each step is clamped to the gap left to a target of 0 or 1.
	 */
	protected float progress;

	public SlidingDoorBlockEntity(BlockPos pos, BlockState state) {
		this(VaultBlocks.SLIDING_DOOR_ENTITY, pos, state);
	}

	protected SlidingDoorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public float progress() {
		return progress;
	}

	// Open while powered; the client has the same redstone, so both sides agree.
	private float target() {
		return level.hasNeighborSignal(worldPosition) ? 1 : 0;
	}

	public boolean moving() {
		return progress != target();
	}

	// 32 ticks from shut to open; a power of two keeps the steps exact.
	void tick() {
		// Example: at 0.96875 with power, the gap of 0.03125 equals the cap, so progress lands
		// exactly on 1 and moving() turns false.
		progress += Math.clamp(target() - progress, -1 / 32F, 1 / 32F);
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		progress = input.getFloatOr("progress", 0);
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		output.putFloat("progress", progress);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		return saveWithoutMetadata(registries);
	}

	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}
}
