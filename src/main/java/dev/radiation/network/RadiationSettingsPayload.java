/*
 * Carries the two thirst settings from server to client, where ClientRadiationState.onSettings
 * copies them into Thirst's client fields and marks the settings as received. Encoded as a
 * one-byte boolean and a float, 5 bytes, read back in the same order.
 */
package dev.radiation.network;

import dev.radiation.RadiationMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** The server's thirst settings the client needs: whether thirst is on, and the sprint threshold. */
public record RadiationSettingsPayload(boolean thirstEnabled, float sprintThreshold) implements CustomPacketPayload {

	public static final Type<RadiationSettingsPayload> TYPE = new Type<>(RadiationMod.id("radiation_settings"));

	public static final StreamCodec<FriendlyByteBuf, RadiationSettingsPayload> CODEC =
			CustomPacketPayload.codec(
					(RadiationSettingsPayload p, FriendlyByteBuf buf) -> {
						buf.writeBoolean(p.thirstEnabled);
						buf.writeFloat(p.sprintThreshold);
					},
					(FriendlyByteBuf buf) -> new RadiationSettingsPayload(buf.readBoolean(), buf.readFloat())
			);

	@Override
	public Type<RadiationSettingsPayload> type() {
		return TYPE;
	}
}
