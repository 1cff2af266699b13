// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
	private final Vec3 from;
	private final Vec3 to;
	private final Block block;
	private final Fluid fluid;
	public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
		this.from = from;
		this.to = to;
		this.block = block;
		this.fluid = fluid;
	}
	public Vec3 getFrom() { return from; }
	public Vec3 getTo() { return to; }
	/** Whether the block at pos stops the ray; shapes are whole cubes here. */
	public boolean stops(BlockGetter level, BlockPos pos, BlockState state) {
		boolean solid = block == Block.COLLIDER ? !state.getCollisionShape(level, pos).isEmpty()
				: !state.isAir() && !(state.getBlock() instanceof LiquidBlock);
		return solid || switch (fluid) {
			case NONE -> false;
			case SOURCE_ONLY -> state.getFluidState().isSource();
			// WATER counts any fluid here, like ANY; the game limits it to water.
			case ANY, WATER -> !state.getFluidState().isEmpty();
		};
	}
	public enum Block {
		COLLIDER, OUTLINE, VISUAL
	}
	public enum Fluid {
		NONE, SOURCE_ONLY, ANY, WATER
	}
}
