// Stand-in for the Gridworks mod.
package net.antwire.gridworks.api;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

public final class GridworksApi {
	private GridworksApi() {}
	public static final DeviceLookup DEVICE = new DeviceLookup();
	public static final class DeviceLookup {
		private final Map<Block, DeviceProvider> providers = new HashMap<>();
		public void registerForBlocks(DeviceProvider provider, Block... blocks) { for (Block block : blocks) providers.put(block, provider); }
		/** The device at a position, or null where the block has none. */
		public @Nullable ElectricDevice find(Level level, BlockPos pos, @Nullable Direction side) {
			BlockState state = level.getBlockState(pos);
			DeviceProvider provider = providers.get(state.getBlock());
			return provider == null ? null : provider.find(level, pos, state, level.getBlockEntity(pos), side);
		}
	}
	@FunctionalInterface public interface DeviceProvider {
		@Nullable ElectricDevice find(Level level, BlockPos pos, BlockState state, @Nullable BlockEntity be, @Nullable Direction side);
	}
}
