package dev.radiation.vault;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A sliding door: how far its panel has slid. */
public class SlidingDoorBlockEntity extends BlockEntity {
	public SlidingDoorBlockEntity(BlockPos pos, BlockState state) {
		super(VaultBlocks.SLIDING_DOOR_ENTITY, pos, state);
	}
}
