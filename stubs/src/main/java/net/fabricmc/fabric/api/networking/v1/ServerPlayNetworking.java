// Stand-in for Fabric API.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
	private ServerPlayNetworking() {}
	private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type, handler) == null;
	}
	public static void send(ServerPlayer player, CustomPacketPayload payload) {
		if (player.connection != null) player.connection.sendPacket(payload);
	}
	/** Hands a payload that arrived from a player's client to its receiver. */
	@SuppressWarnings({"unchecked", "rawtypes"}) public static void deliver(ServerPlayer player, CustomPacketPayload payload) {
		PlayPayloadHandler handler = RECEIVERS.get(payload.type());
		if (handler != null) handler.receive(payload, new Context(player));
	}
	@FunctionalInterface public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}
	public record Context(ServerPlayer player) { public MinecraftServer server() { return player.getServer(); } }
}
