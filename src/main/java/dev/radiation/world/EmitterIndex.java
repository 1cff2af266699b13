package dev.radiation.world;

import dev.radiation.config.RadiationConfig;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/**
 * Spatial index of radiation emitters, per dimension.
 *
 * <p>Emitters are grouped into coarse cells, each holding the fine cells inside it. A cell far
 * enough away is summed as one source and shielded by a single ray from its rads-weighted centre;
 * only emitters close by are traced one by one.
 */
final class EmitterIndex {
	private EmitterIndex() {
	}

	/** Contributions at or below this are dropped. */
	static final double NEGLIGIBLE = 1e-4;

	/**
	 * While only emitter values change, rebuild at most this often. A change of layout or of the
	 * source set rebuilds at once.
	 */
	private static final int REFRESH_TICKS = 20;

	// Cell sizes as block shifts, and the distances beyond which a cell is summed rather than refined.
	private static final int FINE_SHIFT = 3;
	/**
	 * Coarse cells are 32 blocks and fine cells 8. Because 32 is a multiple of 8, every fine cell
	 * lies inside exactly one coarse cell, which build relies on.
	 */
	private static final int COARSE_SHIFT = 5;
	private static final double COARSE_FAR = 48;
	private static final double FINE_FAR = 12;

	/** A cell: its emitters, their bounding box, the largest radius and the rads-weighted centre. */
	static final class Group {
		final List<RadiationSources.Emitter> members = new ArrayList<>();
		// The fine cells inside this coarse cell; empty for fine cells.
		final List<Group> children = new ArrayList<>();
		double cx, cy, cz;
		/**
		 * The bounds start inverted, so the first add() sets them to that emitter.
		 */
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
		float reach;

		void add(RadiationSources.Emitter e) {
			members.add(e);
			minX = Math.min(minX, e.x);
			minY = Math.min(minY, e.y);
			minZ = Math.min(minZ, e.z);
			maxX = Math.max(maxX, e.x);
			maxY = Math.max(maxY, e.y);
			maxZ = Math.max(maxZ, e.z);
			reach = Math.max(reach, e.radius);
		}

		/** Computes the rads-weighted centre of the members. */
		void finish() {
			double w = 0, x = 0, y = 0, z = 0;
			for (RadiationSources.Emitter e : members) {
				// Weights are floored above zero, so w is positive whenever the group has members.
				double r = Math.max(e.rads, 1e-6);
				w += r;
				x += r * (e.x + 0.5);
				y += r * (e.y + 0.5);
				z += r * (e.z + 0.5);
			}
			cx = x / w;
			cy = y / w;
			cz = z / w;
		}

		/** Squared distance from {@code p} to this cell's bounding box — zero inside it. */
		double distanceSqr(Vec3 p) {
			// Bounds are block positions; the box spans their centres. A single emitter at x=10
			// seen from x=13 gives dx=2.5.
			double dx = Math.max(0, Math.max(minX + 0.5 - p.x, p.x - maxX - 0.5));
			double dy = Math.max(0, Math.max(minY + 0.5 - p.y, p.y - maxY - 0.5));
			double dz = Math.max(0, Math.max(minZ + 0.5 - p.z, p.z - maxZ - 0.5));
			return dx * dx + dy * dy + dz * dz;
		}
	}

	// The current index and what it was built from.
	private static Map<String, List<Group>> byDimension = Map.of();
	private static RadiationSources indexed;
	private static long layout = Long.MIN_VALUE;
	// Value changes rebuild at most every REFRESH_TICKS after the last build.
	private static long valueVersion = Long.MIN_VALUE;
	private static long builtAt = Long.MIN_VALUE;

	/** Drops the index so the next read rebuilds it. */
	static void reset() {
		byDimension = Map.of();
		indexed = null;
		layout = Long.MIN_VALUE;
		valueVersion = Long.MIN_VALUE;
		builtAt = Long.MIN_VALUE;
	}

	private static List<Group> groups(RadiationSources sources, String dimension, long now) {
		// Compared by identity: a different sources object always rebuilds.
		boolean stale = sources != indexed
				|| sources.emitterLayout() != layout
				|| sources.version() != valueVersion && (now - builtAt >= REFRESH_TICKS || now < builtAt);
		if (stale) {
			build(sources, now);
		}
		return byDimension.getOrDefault(dimension, List.of());
	}

	private static void build(RadiationSources sources, long now) {
		Map<String, Long2ObjectOpenHashMap<Group>> coarse = new HashMap<>();
		Map<String, Long2ObjectOpenHashMap<Group>> fine = new HashMap<>();
		for (RadiationSources.Emitter e : sources.emitters) {
			// Emitters without rads are left out, so every cell member has positive weight.
			if (e.rads <= 0) {
				continue;
			}
			// Keys are packed cell coordinates. An arithmetic shift floors negatives: x=-1 falls
			// in cell -1, not 0.
			long ck = BlockPos.asLong(e.x >> COARSE_SHIFT, e.y >> COARSE_SHIFT, e.z >> COARSE_SHIFT);
			long fk = BlockPos.asLong(e.x >> FINE_SHIFT, e.y >> FINE_SHIFT, e.z >> FINE_SHIFT);
			Group c = coarse.computeIfAbsent(e.dimension, d -> new Long2ObjectOpenHashMap<>()).computeIfAbsent(ck, k -> new Group());
			Group f = fine.computeIfAbsent(e.dimension, d -> new Long2ObjectOpenHashMap<>()).computeIfAbsent(fk, k -> {
				Group g = new Group();
				// A new fine cell is registered with the coarse cell that contains it.
				c.children.add(g);
				return g;
			});
			c.add(e);
			f.add(e);
		}
		Map<String, List<Group>> result = new HashMap<>();
		coarse.forEach((dimension, groups) -> {
			List<Group> list = new ArrayList<>(groups.values());
			for (Group c : list) {
				c.finish();
				for (Group f : c.children) {
					f.finish();
				}
			}
			result.put(dimension, list);
		});
		byDimension = result;
		indexed = sources;
		layout = sources.emitterLayout();
		valueVersion = sources.version();
		builtAt = now;
	}

	/** Summed emitter exposure at {@code pos}, shielding included; distant cells count as one source each. */
	static double exposure(ServerLevel level, Vec3 pos, RadiationSources sources, String dimension, RadiationConfig config) {
		double total = 0;
		for (Group c : groups(sources, dimension, level.getGameTime())) {
			double d2 = c.distanceSqr(pos);
			// No member is nearer than the box, and none reaches further than reach, so the whole
			// cell contributes nothing.
			if (d2 >= (double) c.reach * c.reach) {
				continue;
			}
			// Beyond 48 blocks the whole coarse cell costs one ray.
			if (d2 >= COARSE_FAR * COARSE_FAR) {
				total += far(level, pos, c, config);
				continue;
			}
			// Close enough to refine into the fine cells.
			for (Group f : c.children) {
				double fd2 = f.distanceSqr(pos);
				if (fd2 >= (double) f.reach * f.reach) {
					continue;
				}
				if (fd2 >= FINE_FAR * FINE_FAR) {
					total += far(level, pos, f, config);
					continue;
				}
				for (RadiationSources.Emitter e : f.members) {
					// Near emitters are traced one by one.
					double value = unshielded(e, pos);
					// Checked before tracing, so the ray is skipped for values that would be
					// dropped anyway.
					if (value > NEGLIGIBLE) {
						var blockPos = new BlockPos(e.x, e.y, e.z);
						value *= RadiationTracker.transmission(level, Vec3.atCenterOf(blockPos), pos, blockPos, config);
						if (value > NEGLIGIBLE) {
							total += value;
						}
					}
				}
			}
		}
		return total;
	}

	/** A cell's summed fall-off, shielded by one ray from its weighted centre. */
	private static double far(ServerLevel level, Vec3 pos, Group g, RadiationConfig config) {
		double sum = 0;
		for (RadiationSources.Emitter e : g.members) {
			sum += unshielded(e, pos);
		}
		if (sum <= NEGLIGIBLE) {
			return 0;
		}

		Vec3 centre = new Vec3(g.cx, g.cy, g.cz);
		BlockPos own = BlockPos.containing(centre);
		double value = sum * RadiationTracker.transmission(level, centre, pos, own, config);
		return value > NEGLIGIBLE ? value : 0;
	}

	/** An emitter's own fall-off with range — no ray, no shielding. */
	static double unshielded(RadiationSources.Emitter e, Vec3 pos) {
		if (e.rads <= 0) {
			return 0;
		}

		double dx = e.x + 0.5 - pos.x;
		double dy = e.y + 0.5 - pos.y;
		double dz = e.z + 0.5 - pos.z;
		double d2 = dx * dx + dy * dy + dz * dz;
		double r2 = (double) e.radius * e.radius;
		if (d2 >= r2) {
			return 0;
		}

		// Example: rads 10, radius 8, d2 16 gives 10/16 × 0.75 ≈ 0.47. The 0.25 floor caps the
		// value at 4 × rads within half a block.
		return e.rads / Math.max(0.25, d2) * (1 - d2 / r2);
	}
}
