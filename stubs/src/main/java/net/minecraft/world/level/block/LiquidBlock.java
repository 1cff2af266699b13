// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.*;

public class LiquidBlock extends Block {
	public LiquidBlock(Properties properties) { super(properties); }
	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(BlockStateProperties.LEVEL);
	}
	@Override protected FluidState getFluidState(BlockState state) {
		// Always water here, whatever the block; the game's liquid block carries its own fluid,
		// such as lava.
		return new FluidState(Fluids.WATER, state.getValue(BlockStateProperties.LEVEL) == 0);
	}
}
