// Stand-in for Fabric API.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
	private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry();
	private static final PayloadTypeRegistry SERVERBOUND = new PayloadTypeRegistry();
	private final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();
	public static PayloadTypeRegistry clientboundPlay() { return CLIENTBOUND; }
	public static PayloadTypeRegistry serverboundPlay() { return SERVERBOUND; }
	/**
	 * Returns nothing here, unlike Fabric API, whose register returns the
	 * CustomPacketPayload.TypeAndCodec it made.
	 */
	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
		if (codecs.putIfAbsent(type, codec) != null) throw new IllegalArgumentException("Payload type already registered: " + type.id());
	}
	/** The payload as the other side reads it: written with its codec and read back. */
	@SuppressWarnings("unchecked") public <T extends CustomPacketPayload> T roundTrip(T payload) {
		StreamCodec<? super RegistryFriendlyByteBuf, T> codec = (StreamCodec<? super RegistryFriendlyByteBuf, T>) codecs.get(payload.type());
		if (codec == null) throw new IllegalArgumentException("Payload type not registered: " + payload.type().id());
		return roundTrip(codec, payload);
	}
	public static <T> T roundTrip(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, T value) {
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
		codec.encode(buf, value);
		T read = codec.decode(buf);
		if (buf.isReadable()) throw new IllegalStateException("Codec left " + buf.readableBytes() + " bytes unread for " + value);
		return read;
	}
}
