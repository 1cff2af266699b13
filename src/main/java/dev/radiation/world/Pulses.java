package dev.radiation.world;

import dev.radiation.config.RadiationConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/**
 * Temporary point sources, keyed by name, that last until a given game time. Expired ones are
 * removed lazily as exposure is read.
 *
 * <p>Falloff is inverse-square to a quarter-block floor and reaches zero at the pulse's radius.
 * Contributions at or below 1e-4 are dropped.
 */
final class Pulses {
	private Pulses() {
	}

	record Pulse(String dimension, double x, double y, double z, float rads, float radius, long until) {
	}

	private static final Map<String, Pulse> PULSES = new HashMap<>();

	static void put(String key, Pulse pulse) {
		PULSES.put(key, pulse);
	}

	static void remove(String key) {
		PULSES.remove(key);
	}

	static void clear() {
		PULSES.clear();
	}

	/** Stored pulses, including expired ones not yet cleaned up. */
	static int count() {
		return PULSES.size();
	}

	/**
	 * Exposure at {@code pos} from live pulses in {@code dimension}. Each counted pulse is added to
	 * {@code breakdown} when it is non-null.
	 */
	static double exposure(ServerLevel level, Vec3 pos, String dimension, RadiationConfig config, List<Component> breakdown) {
		if (PULSES.isEmpty()) {
			return 0;
		}

		long now = level.getGameTime();
		double total = 0;
		// Removing through the iterator avoids a ConcurrentModificationException.
		for (var it = PULSES.entrySet().iterator(); it.hasNext(); ) {
			var e = it.next();
			var p = e.getValue();
			// A pulse still counts on tick until itself. Expiry is checked before the dimension,
			// so any read clears expired pulses in every dimension.
			if (p.until < now) {
				it.remove();
				continue;
			}
			if (!p.dimension.equals(dimension)) {
				continue;
			}

			double dx = p.x - pos.x;
			double dy = p.y - pos.y;
			double dz = p.z - pos.z;
			double d2 = dx * dx + dy * dy + dz * dz;
			double r2 = (double) p.radius * p.radius;
			if (d2 >= r2) {
				continue;
			}

			// Distance is measured from the pulse's exact point, not a block centre.
			double value = p.rads / Math.max(0.25, d2) * (1 - d2 / r2);
			// Dropped before tracing so weak pulses cost no ray.
			if (value <= EmitterIndex.NEGLIGIBLE) {
				continue;
			}

			var from = new Vec3(p.x, p.y, p.z);
			value *= RadiationTracker.transmission(level, from, pos, BlockPos.containing(from), config);
			if (value > EmitterIndex.NEGLIGIBLE) {
				total += value;
				if (breakdown != null) {
					breakdown.add(Component.translatable(
							"commands.radiation.check.pulse", e.getKey(), String.format(Locale.ROOT, "%.2f", value)));
				}
			}
		}

		return total;
	}
}
