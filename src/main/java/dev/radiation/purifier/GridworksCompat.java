package dev.radiation.purifier;

import net.antwire.gridworks.api.ElectricDevice;
import net.antwire.gridworks.api.GridworksApi;
import net.antwire.gridworks.grid.VoltageClass;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * The only file that imports Gridworks — keeping it behind {@link PurifierPower#gridworks()}
 * means the mod has no hard dependency on it.
 */
final class GridworksCompat {

	private GridworksCompat() {}

	static void register() {
		// The position is made immutable because the device keeps it for its whole life and must
		// not follow a mutable position the caller reuses.
		GridworksApi.DEVICE.registerForBlocks(
				(level, pos, state, be, dir) -> new Device(level, pos.immutable()),
				PurifierBlocks.WATER_PURIFIER
		);
	}

	// The purifier as a 230V AC grid device, forwarding to its block entity.
	private record Device(Level level, BlockPos pos) implements ElectricDevice {

		@Override
		public VoltageClass voltage() {
			return VoltageClass.AC_230V;
		}

		@Override
		public double demand() {
			// The block entity is looked up on every call, so a removed or replaced purifier
			// reports zero demand instead of a stale reference.
			return level.getBlockEntity(pos) instanceof WaterPurifierBlockEntity be ? be.demand() : 0;
		}

		@Override
		public void supplied(double fraction, long gameTime) {
			// Supply sent to a position that no longer holds a purifier is dropped.
			if (level.getBlockEntity(pos) instanceof WaterPurifierBlockEntity be) be.supplied(fraction, gameTime);
		}
	}
}
