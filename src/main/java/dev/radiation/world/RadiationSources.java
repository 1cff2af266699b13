/*
 * Holds the world's fixed radiation emitters in a list that the constructor reads from the world
 * folder and save writes back. set and remove bump two counters: layout when an emitter is added
 * or removed, version when an existing emitter's rads or radius change. Callers can compare them
 * with what they last saw to tell which kind of change happened.
 */
package dev.radiation.world;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

/** Fixed radiation sources, saved with the world in {@code radiation_sources.dat}. */
final class RadiationSources {

	/**
	 * Dimension and block position are final and identify the emitter; rads and radius are changed
	 * in place by set.
	 */
	static final class Emitter {
		final String dimension;
		final int x;
		final int y;
		final int z;
		float rads;
		float radius;

		Emitter(String dimension, int x, int y, int z, float rads, float radius) {
			this.dimension = dimension;
			this.x = x;
			this.y = y;
			this.z = z;
			this.rads = rads;
			this.radius = radius;
		}
	}

	private static final int FILE_VERSION = 1;

	final List<Emitter> emitters = new ArrayList<>();
	private final Path path;
	private long layout;
	private long version;

	/** Reads the world's sources; a read that fails partway keeps those read so far. */
	RadiationSources(MinecraftServer server) {
		path = server.getWorldPath(LevelResource.ROOT).resolve("radiation_sources.dat");
		// The file holds a count, then dimension, x, y, z, rads and radius for each emitter, the
		// same order save writes.
		WorldFile.read(path, FILE_VERSION, in -> {
			for (int n = in.readInt(); n > 0; n--) {
				emitters.add(new Emitter(in.readUTF(), in.readInt(), in.readInt(), in.readInt(), in.readFloat(), in.readFloat()));
			}
		});
	}

	/** Changes when an emitter is added or removed. */
	long emitterLayout() {
		return layout;
	}

	/** Changes when an emitter's values change. */
	long version() {
		return version;
	}

	void save() {
		WorldFile.write(path, FILE_VERSION, out -> {
			out.writeInt(emitters.size());
			for (Emitter e : emitters) {
				out.writeUTF(e.dimension);
				out.writeInt(e.x);
				out.writeInt(e.y);
				out.writeInt(e.z);
				out.writeFloat(e.rads);
				out.writeFloat(e.radius);
			}
		});
	}

	/** Adds a source at a block, or changes the one there. */
	void set(String dimension, BlockPos pos, float rads, float radius) {
		// There is at most one emitter per block and dimension, since an existing one is updated
		// in place rather than a second added.
		for (Emitter e : emitters) {
			if (at(e, dimension, pos)) {
				e.rads = rads;
				e.radius = radius;
				version++;
				return;
			}
		}
		emitters.add(new Emitter(dimension, pos.getX(), pos.getY(), pos.getZ(), rads, radius));
		layout++;
	}

	/** @return Whether there was a source at the block. */
	boolean remove(String dimension, BlockPos pos) {
		boolean removed = emitters.removeIf(e -> at(e, dimension, pos));
		if (removed) {
			layout++;
		}
		return removed;
	}

	private static boolean at(Emitter e, String dimension, BlockPos pos) {
		// Builds a BlockPos from the emitter's coordinates so the comparison uses BlockPos
		// equality.
		return e.dimension.equals(dimension) && pos.equals(new BlockPos(e.x, e.y, e.z));
	}
}
