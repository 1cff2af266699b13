// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public final class BlockState {
	private final Block block;
	private final Map<Property<?>, Comparable<?>> values;
	BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
		this.block = block;
		this.values = values;
	}
	public Block getBlock() { return block; }
	public boolean is(Block other) { return block == other; }
	@SuppressWarnings("unchecked") public <T extends Comparable<T>> T getValue(Property<T> p) {
		Comparable<?> v = values.get(p);
		if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + this);
		return (T) v;
	}
	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V value) {
		if (!values.containsKey(p) || !p.getPossibleValues().contains(value)) {
			throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + this);
		}
		Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
		changed.put(p, value);
		// Builds a fresh object on each call, unlike Minecraft, which returns a shared precomputed
		// state, so equal states here may differ under == and must be compared with equals.
		return new BlockState(block, changed);
	}
	public boolean isAir() { return block.properties.isAir; }
	public FluidState getFluidState() { return block.getFluidState(this); }
	public boolean isSignalSource() { return block.isSignalSource(this); }
	public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
		return block.getCollisionShape(this, level, pos, CollisionContext.empty());
	}
	public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
		return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
	}
	public void handleNeighborChanged(Level level, BlockPos pos, Block neighbour, Orientation orientation, boolean movedByPiston) {
		block.neighborChanged(this, level, pos, neighbour, orientation, movedByPiston);
	}
	public void onPlace(Level level, BlockPos pos, BlockState old, boolean movedByPiston) {
		block.onPlace(this, level, pos, old, movedByPiston);
	}
	@Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
	@Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
	@Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
