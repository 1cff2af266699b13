// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
	public final Properties properties;
	protected BlockBehaviour(Properties properties) { this.properties = properties; }
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		return InteractionResult.PASS;
	}
	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbour, Orientation orientation, boolean movedByPiston) {
	}
	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean movedByPiston) {
	}
	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// Always a full cube when colliding, unlike Minecraft, which returns the state's own
		// getShape result.
		return properties.hasCollision ? Shapes.block() : Shapes.empty();
	}
	protected FluidState getFluidState(BlockState state) { return FluidState.EMPTY; }
	protected boolean isSignalSource(BlockState state) { return false; }
	public static class Properties {
		public ResourceKey<Block> id;
		public float destroyTime;
		public float explosionResistance;
		public boolean isAir;
		public boolean hasCollision = true;
		public boolean requiresTool;
		public static Properties of() { return new Properties(); }
		public Properties setId(ResourceKey<Block> id) {
			this.id = id;
			return this;
		}
		/**
		 * Ignores the colour, unlike Minecraft, which stores it; sound below does the same.
		 */
		public Properties mapColor(MapColor color) { return this; }
		public Properties sound(SoundType sound) { return this; }
		public Properties strength(float destroyTime, float explosionResistance) {
			this.destroyTime = destroyTime;
			this.explosionResistance = Math.max(0, explosionResistance);
			return this;
		}
		public Properties strength(float both) { return strength(both, both); }
		public Properties requiresCorrectToolForDrops() {
			requiresTool = true;
			return this;
		}
		public Properties noCollision() {
			hasCollision = false;
			return this;
		}
		/**
		 * Also removes collision, which Minecraft's air() does not.
		 */
		public Properties air() {
			isAir = true;
			return noCollision();
		}
	}
}
