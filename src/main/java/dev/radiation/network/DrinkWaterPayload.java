package dev.radiation.network;

import dev.radiation.RadiationMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** "I just finished drinking water". Carries no data. */
public record DrinkWaterPayload() implements CustomPacketPayload {

	/**
	 * The unit codec decodes every packet to this one shared instance, so the record must stay
	 * stateless.
	 */
	public static final DrinkWaterPayload INSTANCE = new DrinkWaterPayload();
	public static final Type<DrinkWaterPayload> TYPE =
			new Type<>(RadiationMod.id("drink_water"));
	// No bytes on the wire at all.
	public static final StreamCodec<ByteBuf, DrinkWaterPayload> CODEC =
			StreamCodec.unit(INSTANCE);

	@Override
	public Type<DrinkWaterPayload> type() {
		return TYPE;
	}
}
