// Stand-in for Minecraft.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
	Type<? extends CustomPacketPayload> type();
	static <B, T extends CustomPacketPayload> StreamCodec<B, T> codec(StreamCodec.MemberEncoder<B, T> writer, StreamCodec.Decoder<B, T> reader) {
		return StreamCodec.ofMember(writer, reader);
	}
	record Type<T extends CustomPacketPayload>(Identifier id) {
	}
}
