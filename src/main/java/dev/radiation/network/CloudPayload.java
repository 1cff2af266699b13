/*
 * Carries the fallout clouds from server to client as one list, encoded by hand: a varint count,
 * then three doubles and a float for each cloud. The decoder reads the same fields in the same
 * order, so the two lambdas must change together.
 */
package dev.radiation.network;

import dev.radiation.RadiationMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** The fallout clouds of the player's dimension: where each is and how wide. */
public record CloudPayload(List<Cloud> clouds) implements CustomPacketPayload {

	public record Cloud(double x, double y, double z, float radius) {
	}

	public static final Type<CloudPayload> TYPE = new Type<>(RadiationMod.id("clouds"));

	public static final StreamCodec<FriendlyByteBuf, CloudPayload> CODEC =
			CustomPacketPayload.codec(
					(CloudPayload p, FriendlyByteBuf buf) -> {
						// The count first, then each cloud's position and radius.
						buf.writeVarInt(p.clouds.size());
						for (Cloud c : p.clouds) {
							buf.writeDouble(c.x);
							buf.writeDouble(c.y);
							buf.writeDouble(c.z);
							buf.writeFloat(c.radius);
						}
					},
					(FriendlyByteBuf buf) -> {
						// For example, two clouds take one varint byte plus 2 × 28 bytes, 57 bytes
						// in all.
						int n = buf.readVarInt();
						List<Cloud> clouds = new ArrayList<>(n);
						for (int i = 0; i < n; i++) {
							clouds.add(new Cloud(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat()));
						}
						return new CloudPayload(clouds);
					}
			);

	@Override
	public Type<CloudPayload> type() {
		return TYPE;
	}
}
