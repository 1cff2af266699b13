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

/**
 * A sliding door: how far its panel has slid, 0 shut to 1 open. It moves towards what the power
 * asks each tick on the server and on the client alike, and reaches clients whole.
 */
public class SlidingDoorBlockEntity extends BlockEntity {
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

	/** Powered; the client sees the same redstone, so both sides agree. */
	public boolean open() {
		return level.hasNeighborSignal(worldPosition);
	}

	public boolean moving() {
		return progress != (open() ? 1 : 0);
	}

	void tick() {
		// 32 ticks from shut to open; a power of two keeps the steps exact.
		if (moving()) progress = Math.clamp(progress + (open() ? 1 : -1) / 32F, 0, 1);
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
