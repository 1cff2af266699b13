// Stand-in for Fabric Loader.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.*;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private Path gameDir = Path.of(".").toAbsolutePath().normalize();
	private final Set<String> mods = new LinkedHashSet<>(Set.of("minecraft", "fabricloader", "fabric-api"));
	public static FabricLoader getInstance() { return INSTANCE; }
	/** The host's setup: where the game runs and which mods it loaded. */
	public void configure(Path gameDir, Set<String> loaded) {
		this.gameDir = gameDir;
		mods.addAll(loaded);
	}
	public Set<String> getModIds() { return mods; }
	public boolean isModLoaded(String id) { return mods.contains(id); }
	public Path getGameDir() { return gameDir; }
	public Path getConfigDir() { return gameDir.resolve("config"); }
}
