/*
 * Registers the client-side /geiger command, which reads and changes the Geiger sound settings in
 * ClientConfig. The bare command only reports the current state, while on and off set the sound
 * flag and volume sets the percentage. Every branch that changes a setting saves the config at
 * once and then replies through the same status message.
 */
package dev.radiation.client;

import com.mojang.brigadier.arguments.FloatArgumentType;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public final class GeigerCommand {
    private GeigerCommand() {}

    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, context) -> dispatcher.register(
            ClientCommands.literal("geiger")
                .executes(ctx -> status(ctx.getSource()))
                .then(ClientCommands.literal("on").executes(ctx -> {
                    ClientConfig.get().geigerSound = true;
                    ClientConfig.save();
                    return status(ctx.getSource());
                }))
                .then(ClientCommands.literal("off").executes(ctx -> {
                    ClientConfig.get().geigerSound = false;
                    ClientConfig.save();
                    return status(ctx.getSource());
                }))
                .then(ClientCommands.literal("volume")
                    .then(ClientCommands.argument("percent", FloatArgumentType.floatArg(0, 200))
                        .executes(ctx -> {
                            ClientConfig cfg = ClientConfig.get();
                            cfg.geigerVolumePercent = FloatArgumentType.getFloat(ctx, "percent");
                            // The sound is switched on exactly when the volume is above zero:
                            // /geiger volume 0 turns it off, and /geiger volume 50 turns it back
                            // on.
                            cfg.geigerSound = cfg.geigerVolumePercent > 0.0f;
                            ClientConfig.save();
                            return status(ctx.getSource());
                        })))));
    }

    private static int status(FabricClientCommandSource source) {
        ClientConfig cfg = ClientConfig.get();
        // Rounds the percentage to a whole number with the root locale, so 12.6 is shown as 13.
        String volume = String.format(java.util.Locale.ROOT, "%.0f", cfg.geigerVolumePercent);
        source.sendFeedback(cfg.geigerSound
            ? Component.translatable("message.radiation.geiger_sound.on", volume).withStyle(ChatFormatting.YELLOW)
            : Component.translatable("message.radiation.geiger_sound.off", volume).withStyle(ChatFormatting.GRAY));
        // A return of 1 counts as success for Brigadier.
        return 1;
    }
}
