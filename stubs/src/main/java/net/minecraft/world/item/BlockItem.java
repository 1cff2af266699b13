// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
	private final Block block;
	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
	}
	public Block getBlock() { return block; }
	public void registerBlocks(Map<Block, Item> map, Item item) { map.put(block, item); }
	/**
	 * Places the default state beside the clicked face; Minecraft also checks replaceability,
	 * collisions and placement state.
	 */
	@Override public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
		if (!level.getBlockState(pos).isAir() && level.getFluidState(pos).isEmpty()) return InteractionResult.FAIL;
		if (!level.isClientSide()) {
			level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
			context.getItemInHand().consume(1, context.getPlayer());
		}
		return InteractionResult.SUCCESS;
	}
}
