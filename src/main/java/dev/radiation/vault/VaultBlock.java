/*
 * One block class serves the vault door, sliding door and alarm light, and each picks its block
 * entity type by its own registry id. The ticker runs on both sides for every entity but only
 * advances sliding doors, vault doors included as a subclass. Collision drops away only while a
 * door's progress is exactly 1, and clicking a vault door as a creative or gamemaster player opens
 * its settings screen through ClientHooks.
 */
package dev.radiation.vault;

import dev.radiation.util.ClientHooks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A vault door, sliding door or alarm light: its entity does the work. */
public class VaultBlock extends Block implements EntityBlock {
	public VaultBlock(Properties properties) {
		super(properties);
	}

	// The entity type has the block's id.
	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		// VaultBlocks must register each entity type under the same id as its block for this
		// lookup to find it; the alarm light's block, for example, gets the alarm light entity
		// type.
		return BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(BuiltInRegistries.BLOCK.getKey(this)).create(pos, state);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// Returned for every type and on both sides, so doors also animate on the client; alarm
		// lights get a ticker that does nothing.
		return (l, pos, s, be) -> {
			if (be instanceof SlidingDoorBlockEntity door) door.tick();
		};
	}

	// Passable once fully open.
	@Override
	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// Comparing with exactly 1 works because steps of one thirty-second add up to 1 without
		// rounding error.
		return level.getBlockEntity(pos) instanceof SlidingDoorBlockEntity door && door.progress() == 1 ? Shapes.empty() : Shapes.block();
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		// Anything but a vault door, or a player who is neither in creative nor holding gamemaster
		// permission, passes the click on.
		if (!(level.getBlockEntity(pos) instanceof VaultDoorBlockEntity door)
				|| !player.isCreative() && !player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) return InteractionResult.PASS;
		// The screen opens on the client, whose copy is used first.
		if (level.isClientSide()) ClientHooks.openVaultDoorSettings.accept(door);
		return InteractionResult.SUCCESS;
	}
}
