// Stand-in for Minecraft.
package net.minecraft.server.players;

import java.util.*;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import org.jspecify.annotations.Nullable;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();
	public PlayerList(MinecraftServer server) { this.server = server; }
	/**
	 * A copy here; Minecraft's getPlayers returns its live player list.
	 */
	public List<ServerPlayer> getPlayers() { return List.copyOf(players); }
	/** Joins a player, with the given client watching through it (or none). */
	public void placeNewPlayer(ServerPlayer player, @Nullable Minecraft client) {
		players.add(player);
		player.connection = new ServerGamePacketListenerImpl(server, player, client);
		player.connection.joinClient();
		ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, player.connection, server);
	}
	public void remove(ServerPlayer player) {
		ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, server);
		players.remove(player);
		player.connection.leaveClient();
	}
	/** Replaces a player with a new one at spawn; attachments go along only if alive or copied on death. */
	public ServerPlayer respawn(ServerPlayer old, boolean alive) {
		ServerPlayer fresh = new ServerPlayer(server, server.overworld(), old.getName().getString());
		fresh.setUUID(old.getUUID());
		fresh.setGameMode(old.gameMode());
		fresh.setPermissionLevel(old.permissionLevel());
		// Always places the new player above 0.5, 0.5 here; Minecraft uses the player's respawn
		// point or the world spawn.
		fresh.setPos(0.5, server.overworld().getHeight(null, 0, 0), 0.5);
		for (Map.Entry<AttachmentType<?>, Object> e : old.attachments().entrySet()) {
			if (alive || e.getKey().copyOnDeath()) fresh.attachments().put(e.getKey(), e.getValue());
		}
		players.set(players.indexOf(old), fresh);
		old.discard();
		fresh.connection = old.connection;
		if (fresh.connection != null) fresh.connection.respawned(fresh);
		ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, fresh, alive);
		return fresh;
	}
}
