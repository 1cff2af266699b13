// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;
import org.jspecify.annotations.Nullable;

public abstract class BlockEntity {
	private final BlockEntityType<?> type;
	protected final BlockPos worldPosition;
	private BlockState blockState;
	protected @Nullable Level level;
	private boolean remove;
	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.type = type;
		this.worldPosition = pos.immutable();
		this.blockState = state;
	}
	public BlockEntityType<?> getType() { return type; }
	public BlockPos getBlockPos() { return worldPosition; }
	public BlockState getBlockState() { return blockState; }
	public void setBlockState(BlockState state) { blockState = state; }
	public @Nullable Level getLevel() { return level; }
	public void setLevel(Level level) { this.level = level; }
	/**
	 * Empty here; the game marks the chunk unsaved and updates comparators.
	 */
	public void setChanged() {
	}
	protected void loadAdditional(ValueInput input) {
	}
	protected void saveAdditional(ValueOutput output) {
	}
	/**
	 * Only the additional data is read here; the game also applies the saved components.
	 */
	public final void loadWithComponents(ValueInput input) { loadAdditional(input); }
	public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		saveAdditional(tag);
		return tag;
	}
	/** What a client is sent when the chunk comes into view. */
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }
	/** What a client is sent on a block update; nothing by default. */
	public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() { return null; }
	public boolean isRemoved() { return remove; }
	public void setRemoved() { remove = true; }
}
