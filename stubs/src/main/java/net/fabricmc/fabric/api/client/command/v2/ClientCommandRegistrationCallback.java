// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.commands.CommandBuildContext;

@FunctionalInterface public interface ClientCommandRegistrationCallback {
	Event<ClientCommandRegistrationCallback> EVENT = new Event<>(all -> (d, c) -> all.get().forEach(l -> l.register(d, c)));
	void register(CommandDispatcher<FabricClientCommandSource> dispatcher, CommandBuildContext context);
}
