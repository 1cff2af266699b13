package dev.radiation.purifier;

import dev.radiation.config.RadiationConfig;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Whether the purifier must be fed from a grid.
 *
 * <p>The Gridworks dependency is optional, so its presence is checked with
 * {@link FabricLoader#isModLoaded(String)}.
 */
public final class PurifierPower {

	/**
	 * This is read once, at class load. The loaded mod set cannot change while the game runs.
	 */
	private static final boolean GRIDWORKS = FabricLoader.getInstance().isModLoaded("gridworks");

	private PurifierPower() {}

	public static boolean gridworks() {
		return GRIDWORKS;
	}

	/**
	 * Is the grid actually required?
	 *
	 * <p>Only when Gridworks is loaded AND the config asks for it. Otherwise the
	 * purifier is always fully powered.
	 */
	public static boolean needsGrid() {
		// The config is read on every call, so a config reload takes effect without a restart.
		return GRIDWORKS && RadiationConfig.get().purifier.requireGridPower;
	}

	/** Called from {@link PurifierBlocks#init()}; registers the purifier with Gridworks if present. */
	public static void init() {
		// GridworksCompat is only touched behind this flag, so its Gridworks imports are never
		// resolved when the mod is absent.
		if (GRIDWORKS) GridworksCompat.register();
	}
}
