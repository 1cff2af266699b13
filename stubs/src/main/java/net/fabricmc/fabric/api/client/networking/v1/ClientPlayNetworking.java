// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
	private ClientPlayNetworking() {}
	private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type, handler) == null;
	}
	public static void send(CustomPacketPayload payload) {
		Minecraft client = Minecraft.getInstance();
		if (client.getConnection() == null) throw new IllegalStateException("Cannot send packets when not in game");
		client.getConnection().send(payload);
	}
	/** Hands a payload that arrived from the server to its receiver. */
	@SuppressWarnings({"unchecked", "rawtypes"}) public static void deliver(Minecraft client, CustomPacketPayload payload) {
		PlayPayloadHandler handler = RECEIVERS.get(payload.type());
		if (handler != null) handler.receive(payload, new Context(client));
	}
	@FunctionalInterface public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}
	public record Context(Minecraft client) { public LocalPlayer player() { return client.player; } }
}
