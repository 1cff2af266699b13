// Stand-in for Minecraft: a mod's own network payload.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.network.codec.*;
import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
	Type<? extends CustomPacketPayload> type();
	static <B, T extends CustomPacketPayload> StreamCodec<B, T> codec(StreamMemberEncoder<B, T> writer, StreamDecoder<B, T> reader) {
		return StreamCodec.ofMember(writer, reader);
	}
	record Type<T extends CustomPacketPayload>(Identifier id) {
	}
}
