/*
 * Wraps a block position, an integer and a left-roll flag as a custom network payload, sent under
 * the vault_door_settings type id and encoded by CODEC.
 */
package dev.radiation.network;

import dev.radiation.RadiationMod;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record VaultDoorSettingsPayload(BlockPos pos, int number, boolean rollLeft) implements CustomPacketPayload {

	public static final Type<VaultDoorSettingsPayload> TYPE =
			new Type<>(RadiationMod.id("vault_door_settings"));

	public static final StreamCodec<FriendlyByteBuf, VaultDoorSettingsPayload> CODEC =
			CustomPacketPayload.codec(
					(VaultDoorSettingsPayload p, FriendlyByteBuf buf) -> {
						// The reader below must use the same order, position then varint then
						// boolean, or every field after a mismatch decodes wrongly.
						buf.writeBlockPos(p.pos);
						buf.writeVarInt(p.number);
						buf.writeBoolean(p.rollLeft);
					},
					(FriendlyByteBuf buf) -> new VaultDoorSettingsPayload(
							buf.readBlockPos(), buf.readVarInt(), buf.readBoolean()
					)
			);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
