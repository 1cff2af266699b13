// Stand-in for Fabric API.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.commands.*;

@FunctionalInterface public interface CommandRegistrationCallback {
	Event<CommandRegistrationCallback> EVENT = new Event<>(all -> (d, c, e) -> all.get().forEach(l -> l.register(d, c, e)));
	void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context, Commands.CommandSelection environment);
}
