package dev.radiation.world;

import com.mojang.serialization.Codec;

import dev.radiation.RadiationMod;
import dev.radiation.config.RadiationConfig;
import dev.radiation.network.RadiationStatusPayload;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The hub of the radiation simulation: each player's dose, the dose rate where they stand, and
 * the shielding between a source and a point.
 */
public final class RadiationTracker {
    private RadiationTracker() {}

    /** Rads taken so far. Persistent, but not copied on death, so a respawned player starts clean. */
    public static final AttachmentType<Float> RADS = AttachmentRegistry.<Float>builder().persistent(Codec.FLOAT)
            .buildAndRegister(RadiationMod.id("rads"));

    /** The last dose rate worked out for each player, rad/s. */
    private static final Map<UUID, Float> RATES = new HashMap<>();

    public static void onServerStarted(MinecraftServer server) {
        Contamination.load(server);
    }

    public static void onServerStopping(MinecraftServer server) {
        Contamination.unload();
    }

    public static void saveSources() {
    }

    public static void clearAbsorptionCache() {
    }

    public static void tick(MinecraftServer server) {
    }

    public static void onPlayerJoin(ServerPlayer player) {
    }

    public static void onPlayerLeave(ServerPlayer player) {
        RATES.remove(player.getUUID());
    }

    public static void onPlayerRespawn(ServerPlayer player) {
    }

    /** @return The rads a player has taken so far. */
    public static float rads(ServerPlayer player) {
        Float rads = player.getAttached(RADS);
        return rads == null ? 0F : rads;
    }

    /** Adds a dose at once and tells the player's client. */
    public static void addRads(ServerPlayer player, float rads) {
        player.setAttached(RADS, rads(player) + rads);
        sendStatus(player);
    }

    private static void sendStatus(ServerPlayer player) {
        ServerPlayNetworking.send(player, new RadiationStatusPayload(rads(player), RATES.getOrDefault(player.getUUID(), 0F)));
    }

    /** @return The contamination (rad/s) of the ground or water at a point. */
    public static float contaminationAt(ServerLevel level, Vec3 pos) {
        return Contamination.at(level, BlockPos.containing(pos));
    }

    /** @return The dimension's id as text, the key contamination and sources are kept under. */
    public static String dimensionId(ServerLevel level) {
        return level.dimension().identifier().toString();
    }

    /** @return The share of radiation left after the blocks between two points. */
    public static double transmission(ServerLevel level, Vec3 from, Vec3 to, @Nullable BlockPos own, RadiationConfig config) {
        return 1.0;
    }
}
