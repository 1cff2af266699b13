/*
 * Registers the /radiation command tree and maps each subcommand onto calls into RadiationTracker,
 * Contamination, Clouds and RadiationConfig. Each branch reads its arguments back by name, calls
 * the world code, then reports through tell. tell prefixes the key with commands.radiation. and
 * returns 1. Feedback goes only to the caller and is never broadcast to other operators.
 */
package dev.radiation.command;

import static com.mojang.brigadier.arguments.FloatArgumentType.floatArg;
import static com.mojang.brigadier.arguments.FloatArgumentType.getFloat;
import static com.mojang.brigadier.arguments.IntegerArgumentType.getInteger;
import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;
import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.word;
import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.radiation.config.RadiationConfig;
import dev.radiation.world.Clouds;
import dev.radiation.world.Contamination;
import dev.radiation.world.RadiationTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

/** {@code /radiation}, for game masters. */
public final class RadiationCommands {
    private RadiationCommands() {}

    /** The radius of {@code contamination [clear]} when none is given. */
    private static final int RADIUS = 16;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // This requires check sits on the root, so every subcommand needs the game-master
        // permission level.
        dispatcher.register(literal("radiation")
                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                .then(literal("check").executes(RadiationCommands::check))
                .then(literal("source")
                        .then(literal("set").then(pos().then(argument("rads", floatArg(0)).then(argument("radius", floatArg(1))
                                .executes(c -> {
                                    // The argument parsers enforce the bounds: rads at least 0 and
                                    // radius at least 1, so setSource never gets smaller values
                                    // from here.
                                    RadiationTracker.setSource(c.getSource().getLevel(), pos(c), getFloat(c, "rads"), getFloat(c, "radius"));
                                    return tell(c, "source.set", text(pos(c)), getFloat(c, "rads"), getFloat(c, "radius"));
                                })))))
                        .then(literal("remove").then(pos().executes(c -> tell(c,
                                RadiationTracker.removeSource(c.getSource().getLevel(), pos(c)) ? "source.removed" : "source.none", text(pos(c)))))))
                .then(literal("pulse")
                        .then(literal("remove").then(argument("name", word()).executes(c -> tell(c,
                                RadiationTracker.removePulse(getString(c, "name")) ? "pulse.removed" : "pulse.none", getString(c, "name")))))
                        .then(argument("name", word()).then(pos().then(argument("rads", floatArg(0)).then(argument("radius", floatArg(1))
                                .then(argument("seconds", integer(1)).executes(c -> {
                                    // Pulses are keyed by a one-word name. The remove literal is
                                    // registered beside the name argument, and Brigadier takes a
                                    // matching literal first, so "pulse remove" always removes and
                                    // never starts a pulse named remove. Seconds must be at least
                                    // 1.
                                    RadiationTracker.startPulse(getString(c, "name"), c.getSource().getLevel(), pos(c), getFloat(c, "rads"),
                                            getFloat(c, "radius"), getInteger(c, "seconds"));
                                    return tell(c, "pulse.started", getString(c, "name"), getFloat(c, "rads"), getFloat(c, "radius"),
                                            getInteger(c, "seconds"));
                                })))))))
                .then(literal("contamination")
                        .executes(c -> contamination(c, RADIUS, false))
                        .then(argument("radius", integer(0)).executes(c -> contamination(c, getInteger(c, "radius"), false)))
                        .then(literal("clear")
                                .executes(c -> contamination(c, RADIUS, true))
                                .then(argument("radius", integer(0)).executes(c -> contamination(c, getInteger(c, "radius"), true))))
                        .then(literal("add").then(pos().then(argument("rads", floatArg(0)).executes(c -> {
                            // Adds at least 0 rads at one position in the caller's level.
                            Contamination.contaminate(c.getSource().getLevel(), pos(c), getFloat(c, "rads"));
                            return tell(c, "contamination.added", getFloat(c, "rads"), text(pos(c)));
                        })))))
                .then(literal("cloud")
                        .then(literal("clear").executes(c -> tell(c, "cloud.cleared", Clouds.clear())))
                        .then(pos().then(argument("rads", floatArg(0)).then(argument("radius", floatArg(1))
                                .then(argument("seconds", integer(1)).executes(c -> {
                                    // As with pulse, the clear literal wins over the position
                                    // argument. The cloud starts in the caller's level and lasts
                                    // at least 1 second.
                                    Clouds.start(c.getSource().getLevel(), pos(c), getFloat(c, "rads"), getFloat(c, "radius"), getInteger(c, "seconds"));
                                    return tell(c, "cloud.started", text(pos(c)), getFloat(c, "rads"), getFloat(c, "radius"),
                                            getInteger(c, "seconds"));
                                }))))))
                .then(literal("status").executes(c -> send(c, RadiationTracker.status())))
                .then(literal("reload").executes(c -> {
                    // Order matters here. The new config is loaded first, and the absorption cache
                    // is cleared so nothing computed before the reload is reused. Only then is
                    // every online player sent the settings, so they get the new values.
                    RadiationConfig.load();
                    RadiationTracker.clearAbsorptionCache();
                    c.getSource().getServer().getPlayerList().getPlayers().forEach(RadiationTracker::sendSettings);
                    return tell(c, "reload");
                })));
    }

    /** The dose rate here, part by part, the contamination here and the player's rads. */
    private static int check(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        // Throws when the source is not a player, such as the server console, and Brigadier
        // reports that as a command error.
        ServerPlayer player = c.getSource().getPlayerOrException();
        List<Component> parts = new ArrayList<>();
        // rate fills parts while it computes, inside this call's arguments, so the list is
        // complete before the next line sends it. The total is shown above its parts.
        tell(c, "check", num("%.2f", RadiationTracker.rate(player, parts)));
        parts.forEach(line -> send(c, line));
        // The readings are taken at the player's own block: fallout, lasting and the strongest
        // nearby, each to three places.
        Contamination.Reading here = Contamination.read(player.level(), player.blockPosition());
        tell(c, "check.contamination", num("%.3f", here.fallout()), num("%.3f", here.lasting()), num("%.3f", here.strongestNear()));
        return tell(c, "check.rads", num("%.1f", RadiationTracker.rads(player)));
    }

    /** Lists or clears the contamination around the caller. */
    private static int contamination(CommandContext<CommandSourceStack> c, int radius, boolean clear) {
        // The caller's position is rounded down to the block containing it, so a command block or
        // console uses its source position.
        BlockPos at = BlockPos.containing(c.getSource().getPosition());
        if (clear) {
            // Clear always returns 1; Contamination.clear's result only goes into the message,
            // along with the radius.
            return tell(c, "contamination.cleared", Contamination.clear(c.getSource().getLevel(), at, radius), radius);
        }
        List<Component> lines = Contamination.text(c.getSource().getLevel(), at, radius);
        if (lines.isEmpty()) {
            return tell(c, "contamination.none");
        }
        lines.forEach(line -> send(c, line));
        // A listing returns its line count as the command result, so execute store can capture it.
        // An empty listing returns 1.
        return lines.size();
    }

    /**
     * One shared builder for the pos argument, so every branch stores it under the name that
     * pos(c) reads back.
     */
    private static RequiredArgumentBuilder<CommandSourceStack, ?> pos() {
        return argument("pos", BlockPosArgument.blockPos());
    }

    private static BlockPos pos(CommandContext<CommandSourceStack> c) {
        return BlockPosArgument.getBlockPos(c, "pos");
    }

    /**
     * Locale.ROOT keeps a dot as the decimal separator in every language.
     */
    private static String num(String format, double value) {
        return String.format(Locale.ROOT, format, value);
    }

    /**
     * Written as "x y z", the form a position is typed in commands.
     */
    private static String text(BlockPos pos) {
        return pos.getX() + " " + pos.getY() + " " + pos.getZ();
    }

    private static int tell(CommandContext<CommandSourceStack> c, String key, Object... args) {
        return send(c, Component.translatable("commands.radiation." + key, args));
    }

    /**
     * Always returns 1, which becomes the success count for branches that end here.
     */
    private static int send(CommandContext<CommandSourceStack> c, Component line) {
        c.getSource().sendSuccess(() -> line, false);
        return 1;
    }
}
