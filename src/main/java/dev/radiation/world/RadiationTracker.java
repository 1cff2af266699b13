/*
 * Runs the server-side radiation simulation: it owns the fixed sources, drives Contamination
 * upkeep, and once a second works out each living, non-spectator player's dose rate, adds it to
 * their attached total and sends them their status. The rate sums four parts: emitters through
 * EmitterIndex, pulses, ground only inside cached hot-patch boxes, and water. When given a list,
 * it adds one line per part to it. transmission walks a ray through the block grid to weigh
 * shielding, with absorption cached per block state. onServerStarted must run before any source
 * method, and cached absorption keeps the old config values until clearAbsorptionCache is called.
 */
package dev.radiation.world;

import com.mojang.serialization.Codec;

import dev.radiation.RadiationMod;
import dev.radiation.config.RadiationConfig;
import dev.radiation.network.RadiationSettingsPayload;
import dev.radiation.network.RadiationStatusPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.state.BlockState;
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
	/**
	 * Absorption per block state, worked out on first use from the config passed then and cleared
	 * only by clearAbsorptionCache.
	 */
	private static final Map<BlockState, Double> ABSORPTION = new HashMap<>();
	/** Dimension and block box {x0, z0, x1, z1} of each hot patch, as of {@link #hotVersion}. */
	private static final List<Map.Entry<String, long[]>> HOT = new ArrayList<>();
	/**
	 * Compared with Contamination.version() in hot, and the boxes are rebuilt on any mismatch, the
	 * first call included unless the versions happen to match.
	 */
	private static long hotVersion = Long.MIN_VALUE;
	/**
	 * Null until onServerStarted; every source method and save dereferences it.
	 */
	private static RadiationSources sources;

	public static void onServerStarted(MinecraftServer server) {
		sources = new RadiationSources(server);
		Contamination.load(server);
		// Pulses and the emitter index are reset so no state carries over from a server that ran
		// earlier in the same process.
		Pulses.clear();
		EmitterIndex.reset();
	}

	public static void onServerStopping(MinecraftServer server) {
		sources.save();
		Contamination.unload();
	}

	public static void saveSources() {
		sources.save();
		Contamination.saveIfDirty();
	}

	public static void clearAbsorptionCache() {
		ABSORPTION.clear();
	}

	public static void tick(MinecraftServer server) {
		// Example: tick 1200 runs upkeep with water mixing and the dose, tick 200 runs upkeep
		// without mixing, and ticks 20 or 40 only the dose.
		int now = server.getTickCount();
		// Contamination upkeep every ten seconds, water mixing once a minute; the dose every second.
		if (now % 200 == 0) {
			Contamination.upkeep(server, server.overworld().getGameTime(), now % 1200 == 0);
		}
		if (now % 20 != 0) {
			return;
		}
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			if (player.isAlive() && !player.isSpectator()) {
				// The rate is in rad/s and this runs once a second, so adding it once gives that
				// second's dose.
				float rate = (float) rate(player, null);
				// Kept so sendStatus can report the latest rate alongside the total.
				RATES.put(player.getUUID(), rate);
				addRads(player, rate);
			}
		}
	}

	public static void onPlayerJoin(ServerPlayer player) {
		sendSettings(player);
		sendStatus(player);
	}

	public static void onPlayerLeave(ServerPlayer player) {
		// Dropped on leave so the map holds only players who are online.
		RATES.remove(player.getUUID());
	}

	public static void onPlayerRespawn(ServerPlayer player) {
		sendStatus(player);
	}

	/** @return The rads a player has taken so far. */
	public static float rads(ServerPlayer player) {
		Float rads = player.getAttached(RADS);
		// A player with no attachment yet counts as 0 rads.
		return rads == null ? 0F : rads;
	}

	/** Adds a dose at once and tells the player's client. */
	public static void addRads(ServerPlayer player, float rads) {
		player.setAttached(RADS, rads(player) + rads);
		sendStatus(player);
	}

	private static void sendStatus(ServerPlayer player) {
		// A player not yet rated is reported with a rate of 0.
		ServerPlayNetworking.send(player, new RadiationStatusPayload(rads(player), RATES.getOrDefault(player.getUUID(), 0F)));
	}

	/** Tells the player's client the thirst settings it mirrors. */
	public static void sendSettings(ServerPlayer player) {
		RadiationConfig.Thirst t = RadiationConfig.get().thirst;
		ServerPlayNetworking.send(player, new RadiationSettingsPayload(t.enabled, t.sprintThreshold));
	}

	/**
	 * The dose rate where a player stands, rad/s: sources, pulses, ground and water. When
	 * {@code lines} is given, each part adds its line to it.
	 */
	public static double rate(ServerPlayer player, @Nullable List<Component> lines) {
		ServerLevel level = player.level();
		Vec3 pos = player.position();
		RadiationConfig config = RadiationConfig.get();
		String dim = dimensionId(level);
		double rate = part(lines, "sources", EmitterIndex.exposure(level, pos, sources, dim, config))
				+ Pulses.exposure(level, pos, dim, config, lines);
		// The ground is only worked out near patches hot enough to matter.
		rate += part(lines, "ground", hot(level, dim, pos) ? Contamination.groundDose(level, pos, config) : 0);
		return rate + part(lines, "water", Contamination.waterDose(level, pos));
	}

	private static double part(@Nullable List<Component> lines, String key, double value) {
		if (lines != null) {
			lines.add(Component.translatable("commands.radiation.check." + key, String.format(Locale.ROOT, "%.2f", value)));
		}
		return value;
	}

	private static boolean hot(ServerLevel level, String dim, Vec3 pos) {
		// Patches only come and go with a new version, so the boxes are drawn again then.
		if (hotVersion != Contamination.version()) {
			hotVersion = Contamination.version();
			HOT.clear();
			Contamination.markHot(level.getGameTime(), RadiationConfig.get().contamination.hotRate, (d, box) -> HOT.add(Map.entry(d, box)));
		}
		for (Map.Entry<String, long[]> e : HOT) {
			long[] b = e.getValue();
			// Box corners are whole block coordinates included on both ends, so the upper test
			// adds 1: a box from x 0 to 3 covers positions from 0 up to but not including 4.
			if (e.getKey().equals(dim) && pos.x >= b[0] && pos.z >= b[1] && pos.x < b[2] + 1 && pos.z < b[3] + 1) {
				return true;
			}
		}
		return false;
	}

	/** Adds a source at a block, or changes the one there. */
	public static void setSource(ServerLevel level, BlockPos pos, float rads, float radius) {
		sources.set(dimensionId(level), pos, rads, radius);
	}

	/** @return Whether there was a source at the block. */
	public static boolean removeSource(ServerLevel level, BlockPos pos) {
		return sources.remove(dimensionId(level), pos);
	}

	/** Starts a pulse at the centre of a block, replacing one of the same name. */
	public static void startPulse(String name, ServerLevel level, BlockPos pos, float rads, float radius, int seconds) {
		Vec3 c = Vec3.atCenterOf(pos);
		// The end is in game ticks; 20L makes the product a long so large seconds do not overflow
		// int.
		Pulses.put(name, new Pulses.Pulse(dimensionId(level), c.x, c.y, c.z, rads, radius, level.getGameTime() + seconds * 20L));
	}

	/** @return Whether there was a pulse of that name. */
	public static boolean removePulse(String name) {
		int before = Pulses.count();
		Pulses.remove(name);
		// Counts before and after, so a name with no pulse reports false.
		return Pulses.count() < before;
	}

	/** How many sources, pulses, ground and water patches and clouds there are. */
	public static Component status() {
		return Component.translatable("commands.radiation.status", sources.emitters.size(), Pulses.count(),
				Contamination.groundPatches(), Contamination.waterPatches(), Clouds.count());
	}

	/** @return The contamination (rad/s) of the ground or water at a point. */
	public static float contaminationAt(ServerLevel level, Vec3 pos) {
		return Contamination.at(level, BlockPos.containing(pos));
	}

	/** @return The dimension's id as text, the key contamination and sources are kept under. */
	public static String dimensionId(ServerLevel level) {
		return level.dimension().identifier().toString();
	}

	/**
	 * @return The share of radiation left after the blocks between two points, each block but
	 * {@code own} taking {@code exp(-absorption x length inside it)}.
	 */
	public static double transmission(ServerLevel level, Vec3 from, Vec3 to, @Nullable BlockPos own, RadiationConfig config) {
		double[] a = {from.x, from.y, from.z};
		double[] d = {to.x - from.x, to.y - from.y, to.z - from.z};
		double[] next = new double[3];
		int[] b = new int[3];
		for (int i = 0; i < 3; i++) {
			// The block the ray starts in, on each axis.
			b[i] = (int) Math.floor(a[i]);
			// Where on the ray (0 at from, 1 at to) it leaves this block on each axis.
			next[i] = d[i] == 0 ? 2 : (d[i] > 0 ? b[i] + 1 - a[i] : a[i] - b[i]) / Math.abs(d[i]);
		}
		double depth = 0;
		// Each pass picks the axis whose boundary comes first, adds this block's absorption times
		// the share of the ray spent in it (cut at 1 for the block holding to), then steps into
		// the neighbour on that axis.
		for (double t = 0; t < 1;) {
			int i = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
			BlockPos pos = new BlockPos(b[0], b[1], b[2]);
			// The given block is skipped so a source's own block does not shield it.
			if (!pos.equals(own)) {
				depth += absorption(level.getBlockState(pos), config) * (Math.min(1, next[i]) - t);
			}
			t = next[i];
			b[i] += d[i] > 0 ? 1 : -1;
			next[i] += 1 / Math.abs(d[i]);
		}
		// depth sums absorption times ray shares, so multiplying by the ray's length gives
		// absorption per block of path; example: a 2-block ray crossing two blocks of 0.5 at half
		// the ray each gives depth 0.5 and exp(-1), about 0.37.
		return Math.exp(-depth * from.distanceTo(to));
	}

	/** Water by the config, other blocks by their explosion resistance, capped. */
	private static double absorption(BlockState state, RadiationConfig config) {
		// Example: with perResistance 0.1 and maxPerBlock 1, resistance 6 gives 0.6 and resistance
		// 1200 is capped at 1.
		return ABSORPTION.computeIfAbsent(state, s -> s.getFluidState().is(FluidTags.WATER) ? config.shielding.water
				: Math.min(s.getBlock().getExplosionResistance() * config.shielding.perResistance, config.shielding.maxPerBlock));
	}
}
