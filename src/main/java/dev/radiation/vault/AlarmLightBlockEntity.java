/*
 * Gives each alarm light a block entity with a mutable angle that rendering code reads and writes;
 * it saves nothing and does no ticking of its own.
 */
package dev.radiation.vault;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** An alarm light, on while powered; keeps the angle its renderer turns the light to. */
public class AlarmLightBlockEntity extends BlockEntity {
	public float angle;

	public AlarmLightBlockEntity(BlockPos pos, BlockState state) {
		super(VaultBlocks.ALARM_LIGHT_ENTITY, pos, state);
	}
}
