// Stand-in for Minecraft.
package net.minecraft.server.network;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import org.jspecify.annotations.Nullable;

public class ServerGamePacketListenerImpl implements PacketSender {
	private final MinecraftServer server;
	private ServerPlayer player;
	private final @Nullable Minecraft client;
	public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player, @Nullable Minecraft client) {
		this.server = server;
		this.player = player;
		this.client = client;
	}
	public ServerPlayer getPlayer() { return player; }
	public MinecraftServer getServer() { return server; }
	@Override public void sendPacket(CustomPacketPayload payload) {
		if (client == null) return;
		ClientPlayNetworking.deliver(client, PayloadTypeRegistry.clientboundPlay().roundTrip(payload));
	}
	public void joinClient() { if (client != null) client.joinWorld(this); }
	public void leaveClient() { if (client != null) client.disconnect(); }
	public void respawned(ServerPlayer fresh) {
		player = fresh;
		if (client != null) client.joinWorld(this);
	}
	/** Sends a synced attachment of target to this player's client, if its predicate allows. */
	@SuppressWarnings({"unchecked", "rawtypes"}) public void syncAttachment(ServerPlayer target, AttachmentType type, @Nullable Object value) {
		if (client == null || client.player == null || type.syncCodec() == null || !type.syncPredicate().test(target, player)) return;
		// Only the player's own attachments reach its client here, even when the predicate allows
		// others, while Fabric also syncs other tracked targets.
		if (target != player) return;
		if (value == null) client.player.attachments().remove(type);
		else client.player.attachments().put(type, PayloadTypeRegistry.roundTrip(type.syncCodec(), value));
	}
	/** Sends one block and its block entity's update packet to the client. */
	public void syncBlock(BlockPos pos) {
		if (client == null || client.level == null) return;
		client.level.setBlock(pos, player.level().getBlockState(pos), 0);
		BlockEntity be = player.level().getBlockEntity(pos);
		BlockEntity mirror = client.level.getBlockEntity(pos);
		if (be != null && mirror != null && be.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) {
			mirror.loadWithComponents(packet.tag());
		}
	}
	public void openMenu(AbstractContainerMenu menu, Component title) {
		if (client != null) client.openMenu(menu.getType(), menu.containerId, title);
	}
	/** Copies the open menu's slots and numbers to the client's copy, as the game does each tick. */
	public void syncMenu() {
		AbstractContainerMenu menu = player.containerMenu;
		if (client == null || client.player == null || menu == null) return;
		AbstractContainerMenu mirror = client.player.containerMenu;
		if (mirror == null || mirror.containerId != menu.containerId) return;
		for (int i = 0; i < menu.slots.size(); i++) mirror.slots.get(i).set(menu.slots.get(i).getItem().copy());
		int[] values = menu.dataValues();
		for (int i = 0; i < values.length; i++) mirror.setData(i, values[i]);
	}
}
