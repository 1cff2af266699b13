package dev.radiation.vault;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** An alarm light: whether it is on, and how far its light has turned. */
public class AlarmLightBlockEntity extends BlockEntity {
	public AlarmLightBlockEntity(BlockPos pos, BlockState state) {
		super(VaultBlocks.ALARM_LIGHT_ENTITY, pos, state);
	}
}
