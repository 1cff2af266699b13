package dev.radiation.command;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.permissions.Permissions;

/** {@code /radiation}, for game masters. */
public final class RadiationCommands {
    private RadiationCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("radiation")
                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)));
    }
}
