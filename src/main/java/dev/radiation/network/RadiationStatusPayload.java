/*
 * Carries the player's accumulated rads and current dose rate from server to client, where
 * ClientRadiationState.onStatus stores them for the rad meter and the Geiger clicks. Two floats, 8
 * bytes, written and read in the same order: rads first, then rate.
 */
package dev.radiation.network;

import dev.radiation.RadiationMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** The player's dose so far (rads) and the dose rate where they stand (rad/s). */
public record RadiationStatusPayload(float rads, float rate) implements CustomPacketPayload {

	public static final Type<RadiationStatusPayload> TYPE = new Type<>(RadiationMod.id("radiation_status"));

	public static final StreamCodec<FriendlyByteBuf, RadiationStatusPayload> CODEC =
			CustomPacketPayload.codec(
					(RadiationStatusPayload p, FriendlyByteBuf buf) -> {
						buf.writeFloat(p.rads);
						buf.writeFloat(p.rate);
					},
					(FriendlyByteBuf buf) -> new RadiationStatusPayload(buf.readFloat(), buf.readFloat())
			);

	@Override
	public Type<RadiationStatusPayload> type() {
		return TYPE;
	}
}
