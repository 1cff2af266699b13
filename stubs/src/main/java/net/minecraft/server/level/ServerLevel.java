// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final DamageSources damageSources = new DamageSources();
	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, List<BlockState> layers) {
		super(false, dimension, layers);
		this.server = server;
	}
	public MinecraftServer getServer() { return server; }
	@Override
	public List<ServerPlayer> players() { return server.getPlayerList().getPlayers().stream().filter(p -> p.level() == this).toList(); }
	public DamageSources damageSources() { return damageSources; }
	public int sendParticles(Object particle, double x, double y, double z, int count,
														 double dx, double dy, double dz, double speed) {
		// Sends nothing and returns count, while the game returns how many players it sent to.
		return count;
	}
	@Override public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) {
		for (ServerPlayer player : players()) { if (player.connection != null) player.connection.syncBlock(pos); }
	}
	public void tick() {
		gameTime++;
		tickBlockEntities();
		for (ServerPlayer player : players()) player.tick();
	}
}
