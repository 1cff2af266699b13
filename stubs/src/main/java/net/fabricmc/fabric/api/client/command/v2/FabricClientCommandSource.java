// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.command.v2;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public class FabricClientCommandSource {
	/** Everything client commands said, in order. */
	public static final List<String> SAID = new ArrayList<>();
	private final Minecraft client;
	public FabricClientCommandSource(Minecraft client) { this.client = client; }
	public void sendFeedback(Component message) {
		SAID.add(message.getString());
		System.out.println("[client] " + message.getString());
	}
	/**
	 * Sends errors as plain feedback here, unlike Fabric API, which styles them as errors.
	 */
	public void sendError(Component message) { sendFeedback(message); }
	public LocalPlayer getPlayer() { return client.player; }
}
