// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.*;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import org.jspecify.annotations.Nullable;

public class ServerPlayer extends Player {
	private final MinecraftServer server;
	private final String name;
	public @Nullable ServerGamePacketListenerImpl connection;
	/** Everything this player was told, in order. */
	public final List<String> told = new ArrayList<>();
	private int containerCounter;
	public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
		super(level);
		this.server = server;
		this.name = name;
	}
	@Override public ServerLevel level() { return (ServerLevel) level; }
	public MinecraftServer getServer() { return server; }
	public Component getName() { return Component.literal(name); }
	public void sendSystemMessage(Component message) { tell(message.getString()); }
	public void sendOverlayMessage(Component message) { tell("[overlay] " + message.getString()); }
	private void tell(String text) {
		told.add(text);
		System.out.println("[" + name + "] " + text);
	}
	@Override public OptionalInt openMenu(@Nullable MenuProvider provider) {
		if (provider == null) return OptionalInt.empty();
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
		// Replaces any open menu without closing it, while the game closes it first.
		containerMenu = menu;
		if (connection != null) connection.openMenu(menu, provider.getDisplayName());
		return OptionalInt.of(containerCounter);
	}
	@Override protected void onAttachmentChanged(AttachmentType<?> type, Object value) {
		if (connection != null) connection.syncAttachment(this, type, value);
	}
}
