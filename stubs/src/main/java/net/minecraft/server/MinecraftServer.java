// Stand-in for Minecraft.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.minecraft.commands.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
	private final Path worldDir;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final Commands commands = new Commands();
	private int tickCount;
	public MinecraftServer(Path worldDir) {
		this.worldDir = worldDir;
		try { java.nio.file.Files.createDirectories(worldDir); } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
		CommandRegistrationCallback.EVENT.invoker().register(commands.getDispatcher(), new CommandBuildContext(), Commands.CommandSelection.INTEGRATED);
	}
	public void addLevel(ServerLevel level) { levels.put(level.dimension(), level); }
	public Path getWorldPath(LevelResource resource) { return worldDir.resolve(resource.id()).normalize(); }
	public int getTickCount() { return tickCount; }
	public PlayerList getPlayerList() { return playerList; }
	public Collection<ServerLevel> getAllLevels() { return levels.values(); }
	public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
	public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
	public Commands getCommands() { return commands; }
	/**
	 * forced is ignored, so a locked difficulty never blocks the change as it does in the game.
	 */
	public void setDifficulty(Difficulty difficulty, boolean forced) { levels.values().forEach(l -> l.setDifficulty(difficulty)); }
	public void start() { ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this); }
	public void tickServer() {
		// No START_SERVER_TICK event fires here, unlike Fabric on the game's server.
		tickCount++;
		for (ServerLevel level : levels.values()) level.tick();
		for (ServerPlayer player : playerList.getPlayers()) player.connection.syncMenu();
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
		// The game's autosave, every five minutes.
		if (tickCount % 6000 == 0) saveEverything(true, false, false);
	}
	public boolean saveEverything(boolean suppressLogs, boolean flush, boolean force) {
		// Writes nothing to disk: only the after-save event fires, while the game first saves
		// players and levels.
		ServerLifecycleEvents.AFTER_SAVE.invoker().onAfterSave(this, flush, force);
		return true;
	}
	/** Stops the way the game does: stopping event, players leave, stopped event. */
	public void stopServer() {
		ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
		for (ServerPlayer player : playerList.getPlayers()) playerList.remove(player);
		ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
	}
}
