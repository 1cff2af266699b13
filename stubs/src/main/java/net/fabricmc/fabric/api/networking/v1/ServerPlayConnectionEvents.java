// Stand-in for Fabric API.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class ServerPlayConnectionEvents {
	private ServerPlayConnectionEvents() {}
	public static final Event<Join> JOIN = new Event<>(all -> (h, p, s) -> all.get().forEach(l -> l.onPlayReady(h, p, s)));
	public static final Event<Disconnect> DISCONNECT = new Event<>(all -> (h, s) -> all.get().forEach(l -> l.onPlayDisconnect(h, s)));
	@FunctionalInterface public interface Join {
		void onPlayReady(ServerGamePacketListenerImpl handler, PacketSender sender, MinecraftServer server);
	}
	@FunctionalInterface public interface Disconnect {
		void onPlayDisconnect(ServerGamePacketListenerImpl handler, MinecraftServer server);
	}
}
