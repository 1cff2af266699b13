// Stand-in for Minecraft.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class ClientPacketListener {
	private final ServerGamePacketListenerImpl server;
	public ClientPacketListener(ServerGamePacketListenerImpl server) { this.server = server; }
	public ServerGamePacketListenerImpl server() { return server; }
	public void send(CustomPacketPayload payload) {
		// Delivers in-process to the server handler, not over a network connection.
		ServerPlayNetworking.deliver(server.getPlayer(), PayloadTypeRegistry.serverboundPlay().roundTrip(payload));
	}
}
