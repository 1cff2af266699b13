/*
 * Keeps a static list of radioactive clouds for the running server, loaded from and saved to the
 * world folder through WorldFile. Once a second, tick makes each cloud lay a share of its
 * remaining rads as fallout through Contamination, moves it along x by the configured drift,
 * counts its seconds down and drops it after its last second. The positions of the clouds still
 * alive go to that dimension's players as a CloudPayload. load must run before save writes
 * anything, and unload saves before it forgets.
 */
package dev.radiation.world;

import dev.radiation.config.RadiationConfig;
import dev.radiation.network.CloudPayload;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Radioactive clouds that drift east with the wind and lay fallout under them, saved with the
 * world in {@code radiation_clouds.dat}.
 */
public final class Clouds {
	private Clouds() {}

	/** A cloud: where it is, how wide, the rads it has still to lay, their long-lived share and the seconds left. */
	private record Cloud(String dimension, double x, double y, double z, float radius, float rads, float longShare, int seconds) {
	}

	private static final int FILE_VERSION = 1;
	/**
	 * Shared by every dimension; each record is immutable and is replaced in place as it changes.
	 */
	private static final List<Cloud> CLOUDS = new ArrayList<>();
	private static Path path;

	/** Reads the world's clouds; a read that fails partway keeps those read so far. */
	public static void load(MinecraftServer server) {
		CLOUDS.clear();
		path = server.getWorldPath(LevelResource.ROOT).resolve("radiation_clouds.dat");
		// After the version the file holds a count, then for each cloud its dimension, x, y, z,
		// radius, rads, long-lived share and seconds, the same order save writes.
		WorldFile.read(path, FILE_VERSION, in -> {
			for (int n = in.readInt(); n > 0; n--) {
				CLOUDS.add(new Cloud(in.readUTF(), in.readDouble(), in.readDouble(), in.readDouble(), in.readFloat(),
						in.readFloat(), in.readFloat(), in.readInt()));
			}
		});
	}

	public static void save() {
		// With no path nothing is loaded, as after unload.
		if (path == null) {
			return;
		}
		WorldFile.write(path, FILE_VERSION, out -> {
			out.writeInt(CLOUDS.size());
			for (Cloud c : CLOUDS) {
				out.writeUTF(c.dimension);
				out.writeDouble(c.x);
				out.writeDouble(c.y);
				out.writeDouble(c.z);
				out.writeFloat(c.radius);
				out.writeFloat(c.rads);
				out.writeFloat(c.longShare);
				out.writeInt(c.seconds);
			}
		});
	}

	/** Saves the clouds and forgets them. */
	public static void unload() {
		save();
		path = null;
		CLOUDS.clear();
	}

	/**
	 * Once a second each cloud lays fallout, drifts and counts down, and each player is sent the
	 * clouds of their dimension.
	 */
	public static void tick(MinecraftServer server) {
		if (server.getTickCount() % 20 != 0) {
			return;
		}
		double drift = RadiationConfig.get().clouds.driftPerSecond;
		for (ServerLevel level : server.getAllLevels()) {
			String dim = RadiationTracker.dimensionId(level);
			List<CloudPayload.Cloud> here = new ArrayList<>();
			for (ListIterator<Cloud> it = CLOUDS.listIterator(); it.hasNext();) {
				Cloud c = it.next();
				if (!c.dimension.equals(dim)) {
					continue;
				}
				// What is left is spread over the seconds left, so a cloud has laid all its rads when it goes.
				float laid = c.rads / c.seconds;
				Contamination.depositFallout(level, c.x, c.z, laid, c.radius, c.longShare);
				if (c.seconds <= 1) {
					it.remove();
					continue;
				}
				c = new Cloud(dim, c.x + drift, c.y, c.z, c.radius, c.rads - laid, c.longShare, c.seconds - 1);
				it.set(c);
				// Only clouds still alive after this second are listed, and every player gets a
				// payload each second, an empty one when no cloud is left in the dimension.
				here.add(new CloudPayload.Cloud(c.x, c.y, c.z, c.radius));
			}
			CloudPayload payload = new CloudPayload(here);
			for (ServerPlayer player : level.players()) {
				ServerPlayNetworking.send(player, payload);
			}
		}
	}

	/** Starts a cloud over the centre of a block that lays {@code rads} in all over {@code seconds}. */
	public static void start(ServerLevel level, BlockPos pos, float rads, float radius, int seconds) {
		// The long-lived share is taken from the config when the cloud starts and stays fixed for
		// its life.
		CLOUDS.add(new Cloud(RadiationTracker.dimensionId(level), pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
				radius, rads, RadiationConfig.get().clouds.falloutLongShare, seconds));
	}

	/** @return How many clouds were removed. */
	public static int clear() {
		int n = CLOUDS.size();
		CLOUDS.clear();
		return n;
	}

	public static int count() {
		return CLOUDS.size();
	}
}
