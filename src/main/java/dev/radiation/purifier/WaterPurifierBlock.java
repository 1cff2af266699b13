/*
 * Defines the purifier block, which carries a boolean WORKING state that starts false and leaves
 * the work to a WaterPurifierBlockEntity created for each placed block. On the server only, the
 * ticker is wired to that entity's static tick, and a click with an empty hand opens the entity's
 * menu there.
 */
package dev.radiation.purifier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

/** The water purifier block; its block entity does the work and sets {@link #WORKING}. */
public class WaterPurifierBlock extends Block implements EntityBlock {

	/**
	 * Added in createBlockStateDefinition, and the constructor's default state sets it false, so a
	 * freshly placed purifier shows idle until its entity changes it.
	 */
	public static final BooleanProperty WORKING = BooleanProperty.create("working");

	public WaterPurifierBlock(Properties properties) {
		super(properties);
		registerDefaultState(defaultBlockState().setValue(WORKING, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(WORKING);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new WaterPurifierBlockEntity(pos, state);
	}

	/**
	 * Returns null on the client or for any other entity type, so the unchecked cast to the
	 * generic ticker only happens when type is the purifier's own.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// The machine only runs on the server.
		return level.isClientSide() || type != PurifierBlocks.PURIFIER_ENTITY ? null
				: (BlockEntityTicker<T>) (BlockEntityTicker<WaterPurifierBlockEntity>) WaterPurifierBlockEntity::tick;
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		if (!level.isClientSide() && level.getBlockEntity(pos) instanceof WaterPurifierBlockEntity be) {
			// The block entity is passed as the menu provider, so the menu it opens is tied to
			// this block's contents.
			player.openMenu(be);
		}
		// Returns SUCCESS on both sides, even when nothing opens, so the click is consumed rather
		// than passed on to the held item.
		return InteractionResult.SUCCESS;
	}
}
