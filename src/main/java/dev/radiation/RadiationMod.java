/*
 * Sets up the mod on the server side, starting with the config and then the blocks, food, thirst
 * and water-source content. It then registers the network payload codecs and the two serverbound
 * receivers, and hooks the radiation tracker, clouds and thirst into server start, stop, save,
 * data-pack reload and every server tick. It also wires player join, disconnect and respawn events
 * and the server commands.
 */
package dev.radiation;

import dev.radiation.command.RadiationCommands;
import dev.radiation.config.RadiationConfig;
import dev.radiation.food.FoodContamination;
import dev.radiation.network.CloudPayload;
import dev.radiation.network.DrinkWaterPayload;
import dev.radiation.network.RadiationSettingsPayload;
import dev.radiation.network.RadiationStatusPayload;
import dev.radiation.network.VaultDoorSettingsPayload;
import dev.radiation.purifier.PurifierBlocks;
import dev.radiation.registry.ModRegistry;
import dev.radiation.thirst.Thirst;
import dev.radiation.thirst.WaterSources;
import dev.radiation.vault.VaultBlocks;
import dev.radiation.vault.VaultDoorBlockEntity;
import dev.radiation.world.Clouds;
import dev.radiation.world.RadiationTracker;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RadiationMod implements ModInitializer {
    public static final String MOD_ID = "radiation";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Builds an identifier in this mod's namespace, so id("geiger") yields radiation:geiger.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // The config is loaded before any other step here runs.
        RadiationConfig.load();
        ModRegistry.init();
        FoodContamination.init();
        VaultBlocks.init();
        PurifierBlocks.init();
        Thirst.init();
        WaterSources.init();

        // --- payload registrations ---
        PayloadTypeRegistry.clientboundPlay().register(RadiationStatusPayload.TYPE, RadiationStatusPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(RadiationSettingsPayload.TYPE, RadiationSettingsPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(CloudPayload.TYPE, CloudPayload.CODEC);
        // Payload types are registered before the receivers below, as Fabric needs a type to be
        // known before a global receiver can be bound to it.
        PayloadTypeRegistry.serverboundPlay().register(VaultDoorSettingsPayload.TYPE, VaultDoorSettingsPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(DrinkWaterPayload.TYPE, DrinkWaterPayload.CODEC);

        // The payload carries nothing used here; each received packet is one sip for the sending
        // player.
        ServerPlayNetworking.registerGlobalReceiver(DrinkWaterPayload.TYPE,
            (payload, context) -> Thirst.sip(context.player()));

        ServerPlayNetworking.registerGlobalReceiver(VaultDoorSettingsPayload.TYPE,
            (payload, context) -> {
                ServerPlayer player = context.player();
                // Only creative players or game masters may configure vault doors.
                if (!player.isCreative() && !player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) return;
                // Compares squared distances: 64 * 64D is 4096.0, so only doors within 64 blocks
                // of the player can be set, and farther requests are dropped without a reply.
                if (player.blockPosition().distSqr(payload.pos()) < 64 * 64D) {
                    BlockEntity be = player.level().getBlockEntity(payload.pos());
                    // If the position holds no block entity or one of another type, the request
                    // does nothing.
                    if (be instanceof VaultDoorBlockEntity vault) vault.configure(payload.number(), payload.rollLeft());
                }
            });

        // --- lifecycle ---
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            RadiationTracker.onServerStarted(server);
            Clouds.load(server);
        });
        // On shutdown, clouds are unloaded and all thirst state cleared before the tracker's own
        // stop handling runs.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            Clouds.unload();
            Thirst.clear();
            RadiationTracker.onServerStopping(server);
        });
        // Radiation sources and clouds are written out with every world save, not only at
        // shutdown.
        ServerLifecycleEvents.AFTER_SAVE.register((server, flush, force) -> {
            RadiationTracker.saveSources();
            Clouds.save();
        });
        // The absorption cache is dropped after each data pack reload, whether or not the reload
        // succeeded.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resources, success) ->
            RadiationTracker.clearAbsorptionCache());

        // --- per-server-tick work ---
        ServerTickEvents.END_SERVER_TICK.register(RadiationTracker::tick);
        // All three tick handlers run at the end of each server tick, in the order registered:
        // tracker, then clouds, then thirst.
        ServerTickEvents.END_SERVER_TICK.register(Clouds::tick);
        ServerTickEvents.END_SERVER_TICK.register(Thirst::tick);

        // --- player lifecycle ---
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
            RadiationTracker.onPlayerJoin(handler.getPlayer()));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            RadiationTracker.onPlayerLeave(handler.getPlayer());
            // A leaving player's thirst entry is removed, so it is not carried over to a later
            // session.
            Thirst.forget(handler.getPlayer());
        });
        // The new player object is passed, since respawning replaces the old one.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) ->
            RadiationTracker.onPlayerRespawn(newPlayer));

        // --- commands ---
        CommandRegistrationCallback.EVENT.register((dispatcher, access, environment) ->
            RadiationCommands.register(dispatcher));

        LOGGER.info("Radiation loaded. Watch your Geiger counter.");
    }
}
