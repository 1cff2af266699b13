package dev.radiation.thirst;

import com.mojang.serialization.Codec;

import dev.radiation.RadiationMod;
import dev.radiation.config.RadiationConfig;
import dev.radiation.food.FoodContamination;
import dev.radiation.world.RadiationTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;

/**
 * Thirst: a 0-20 attachment that drains once a second by {@code 1 / idleSecondsPerPoint},
 * plus the exercise collected by {@link #exhaust} ({@code exhaustionPerPoint} per point), faster
 * in hot biomes. At or below the sprint threshold the player can't sprint
 * ({@link #tooThirstyToSprint}); at zero, dehydration damage is dealt at intervals. Drinking
 * contaminated water adds rads.
 */
public final class Thirst {

    public static final float MAX = 20F;

    /** The total: 0-20 points, persisted and synced to the owning player. */
    public static final AttachmentType<Float> THIRST = AttachmentRegistry.<Float>builder().persistent(Codec.FLOAT).initializer(() -> Thirst.MAX).syncWith(ByteBufCodecs.FLOAT, AttachmentSyncPredicate.targetOnly()).buildAndRegister(RadiationMod.id("thirst"));

    /** Dehydration damage. */
    public static final ResourceKey<DamageType> DEHYDRATION = ResourceKey.create(Registries.DAMAGE_TYPE, RadiationMod.id("dehydration"));

    /**
     * Client-side mirrors of the server config; the defaults apply until they are set.
     */
    public static volatile boolean clientEnabled = true;
    /**
     * Read on the client by tooThirstyToSprint instead of the server config.
     */
    public static volatile float clientSprintThreshold = 6F;

    private static final class State {
        float exhaustion;
        float damageTimer;
        long lastSip;
    }

    /**
     * Per-player counters that live only in memory. A player's state is created on first use and
     * dropped by forget or clear.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();

    private Thirst() {}

    /** Forces the class, and with it the attachment registration, to load at mod init. */
    public static void init() {}

    /** @return The player's current thirst, points. */
    public static float get(final Player player) {
        final Float v = player.getAttached(Thirst.THIRST);
        // A player without the attachment reads as full, matching the initializer.
        return v == null ? Thirst.MAX : v;
    }

    /** Sets thirst, writing the attachment only on a change (every write is synced). */
    public static void set(final Player player, final float value) {
        final float v = Math.clamp(value, 0F, Thirst.MAX);
        final Float had = player.getAttached(Thirst.THIRST);
        // The tolerance skips writes, and their syncs, for float noise.
        if (had == null || Math.abs(had - v) > 0.0001F) {
            player.setAttached(Thirst.THIRST, v);
        }
    }

    /** @return Whether thirst is simulated for this player, client side included. */
    public static boolean enabled(final Player player) {
        return player.level().isClientSide() ? Thirst.clientEnabled : RadiationConfig.get().thirst.enabled;
    }

    /**
     * The sprint-lockout predicate. Players who may fly are exempt.
     */
    public static boolean tooThirstyToSprint(final Player player) {
        // Players who may fly, creative included, never lose sprinting.
        if (!Thirst.enabled(player) || player.getAbilities().mayfly) {
            return false;
        }
        final float threshold = player.level().isClientSide() ? Thirst.clientSprintThreshold : RadiationConfig.get().thirst.sprintThreshold;
        return Thirst.get(player) <= threshold;
    }

    /** Exercise adds to the exhaustion counted at the next update. */
    public static void exhaust(final ServerPlayer player, final float amount) {
        if (amount <= 0F || !RadiationConfig.get().thirst.enabled) {
            return;
        }
        // Collected between the once-a-second updates, then consumed and reset by update.
        Thirst.STATES.computeIfAbsent(player.getUUID(), id -> new State()).exhaustion += amount;
    }

    /** Drops a player's state. */
    public static void forget(final ServerPlayer player) {
        Thirst.STATES.remove(player.getUUID());
    }

    /** Drops all players' state. */
    public static void clear() {
        Thirst.STATES.clear();
    }

    /** Updates every living player once a second. */
    public static void tick(final MinecraftServer server) {
        // 20 ticks make one second. All per-second rates in update assume this.
        if (server.getTickCount() % 20 != 0) {
            return;
        }
        final RadiationConfig.Thirst cfg = RadiationConfig.get().thirst;
        if (!cfg.enabled) {
            return;
        }
        for (final ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.isAlive()) {
                Thirst.update(player, cfg);
            }
        }
    }

    private static void update(final ServerPlayer player, final RadiationConfig.Thirst cfg) {
        final State state = Thirst.STATES.computeIfAbsent(player.getUUID(), id -> new State());
        // Invulnerable players neither drain nor take damage. Their exhaustion is discarded so it
        // can't pile up.
        if (player.getAbilities().invulnerable) {
            state.exhaustion = 0F;
            return;
        }
        final ServerLevel level = player.level();
        final float before = Thirst.get(player);
        //Peaceful: no drain and no damage; thirst recovers a point per second.
        if (level.getDifficulty() == Difficulty.PEACEFUL) {
            state.exhaustion = 0F;
            // The clamp in set stops recovery at MAX.
            Thirst.set(player, before + 1F);
            return;
        }

        //Hot biomes speed the drain.
        final float hot = Thirst.hot(level, player.blockPosition()) ? cfg.hotBiomeFactor : 1F;
        //Idle drain plus exhaustion's contribution.
        float loss = 1F / cfg.idleSecondsPerPoint;
        // A value of 0 turns off exercise drain rather than dividing by zero.
        if (cfg.exhaustionPerPoint > 0F) {
            loss += state.exhaustion / cfg.exhaustionPerPoint;
        }
        state.exhaustion = 0F;
        final float after = Math.max(0F, before - loss * hot);
        Thirst.set(player, after);

        //Crossing down into the sprint-lockout zone is worth a word.
        if (before > cfg.sprintThreshold && after <= cfg.sprintThreshold) {
            player.sendOverlayMessage(Component.translatable("message.radiation.thirsty").withStyle(ChatFormatting.GOLD));
        }

        //At zero: damage every damageIntervalSeconds.
        if (after <= 0F) {
            // The red message shows only on the update that first reaches zero.
            if (before > 0F) {
                player.sendOverlayMessage(Component.translatable("message.radiation.dehydrated").withStyle(ChatFormatting.RED));
            }
            // Counts seconds spent at zero. Any second above zero resets it.
            state.damageTimer += 1F;
            if (state.damageTimer >= cfg.damageIntervalSeconds) {
                state.damageTimer = 0F;
                //EASY stops at 10 health, NORMAL at 1, HARD has no floor.
                final Difficulty d = level.getDifficulty();
                final float floor = d == Difficulty.EASY ? 10f : d == Difficulty.NORMAL ? 1f : 0f;
                // For example, on EASY with 12 health and 4 damage, the hit is 2 and health stops
                // at 10. An amount of 0 or less deals nothing.
                final float amount = floor == 0f ? cfg.damage : Math.min(cfg.damage, player.getHealth() - floor);
                if (amount > 0f) {
                    player.hurtServer(level, level.damageSources().source(Thirst.DEHYDRATION), amount);
                }
            }
        } else {
            state.damageTimer = 0F;
        }
    }

    /** @return Whether the biome at a position is hot enough to speed the drain. */
    public static boolean hot(final ServerLevel level, final BlockPos column) {
        // Only a base temperature strictly above 1.0 counts as hot.
        return level.getBiome(column).value().getBaseTemperature() > 1F;
    }

    /** A drink: adds the points and, if contaminated, the rads. */
    public static void drink(final ServerPlayer player, final float points, final float rads) {
        if (RadiationConfig.get().thirst.enabled) {
            Thirst.set(player, Thirst.get(player) + points);
        }
        // Rads are independent of the thirst switch: they apply whenever food contamination is on.
        if (rads > 0F && RadiationConfig.get().food.enabled) {
            RadiationTracker.addRads(player, rads);
            player.sendOverlayMessage(Component.translatable("message.radiation.drank_contaminated", FoodContamination.format(rads)).withStyle(ChatFormatting.GOLD));
        }
    }

    /** @return The rads a serving drunk at {@code water} carries: the contamination there times the uptake, capped per serving. */
    public static float waterRads(final ServerLevel level, final BlockPos water) {
        final RadiationConfig.Thirst cfg = RadiationConfig.get().thirst;
        if (!RadiationConfig.get().food.enabled || cfg.waterUptake <= 0F) {
            return 0F;
        }
        final float rate = RadiationTracker.contaminationAt(level, Vec3.atCenterOf(water));
        // Rounded with fine first, then capped per serving.
        return Math.min(FoodContamination.fine(rate * cfg.waterUptake), cfg.maxRadsPerServing);
    }

    /** One sip straight from the water the player looks at, with an empty main hand. */
    public static void sip(final ServerPlayer player) {
        final RadiationConfig.Thirst cfg = RadiationConfig.get().thirst;
        if (!cfg.enabled || !player.isAlive() || player.isSpectator() || !player.getMainHandItem().isEmpty()) {
            return;
        }
        final State state = Thirst.STATES.computeIfAbsent(player.getUUID(), id -> new State());
        final long now = player.level().getGameTime();
        // At most one sip every 8 game ticks.
        if (now - state.lastSip < 8L) {
            return;
        }
        // No sip at full thirst, and the cooldown is not stamped.
        if (Thirst.get(player) >= Thirst.MAX) {
            return;
        }
        // ANY lets a sip come from flowing water. The canteen needs a source block.
        final BlockPos water = WaterSources.lookingAtWater(player, ClipContext.Fluid.ANY);
        if (water == null) {
            return;
        }
        state.lastSip = now;
        final ServerLevel level = player.level();
        //A sip carries its share of a serving's rads.
        final float rads = FoodContamination.fine(Thirst.waterRads(level, water) * cfg.sipPoints / cfg.servingPoints);
        Thirst.drink(player, cfg.sipPoints, rads);
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.GENERIC_DRINK.value(), SoundSource.PLAYERS, 0.5F, level.getRandom().nextFloat() * 0.1F + 0.9F);
        final Vec3 at = Vec3.atCenterOf(water);
        level.sendParticles(ParticleTypes.SPLASH, at.x, at.y + 0.5, at.z, 6, 0.2, 0.05, 0.2, 0.05);
    }
}
