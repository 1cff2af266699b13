// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.*;

public final class ClientCommands {
	private ClientCommands() {}
	private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
	/**
	 * Never null here, even outside a game, unlike Fabric API, where it can be null.
	 */
	public static CommandDispatcher<FabricClientCommandSource> getActiveDispatcher() { return DISPATCHER; }
	public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) { return LiteralArgumentBuilder.literal(name); }
	public static <T> RequiredArgumentBuilder<FabricClientCommandSource, T> argument(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}
}
