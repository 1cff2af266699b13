/*
 * Reads and writes the mod's own gzip-compressed data files in the world folder, each an int
 * version followed by whatever the caller's Reader or Writer puts there. Failures are logged,
 * never thrown, so callers carry on with what they have.
 */
package dev.radiation.world;

import dev.radiation.RadiationMod;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** A file of the mod's own in the world folder: gzipped data behind a version number. */
final class WorldFile {
	private WorldFile() {
	}

	interface Reader {
		void read(DataInputStream in) throws IOException;
	}

	interface Writer {
		void write(DataOutputStream out) throws IOException;
	}

	/** Reads the file if there is one. A file of another version is ignored, and a read that fails partway keeps what was read so far. */
	static void read(Path path, int version, Reader reader) {
		if (!Files.exists(path)) {
			return;
		}
		try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(path)))) {
			// A file of another version skips the body, so the caller's collection stays as it was
			// before the read.
			if (in.readInt() == version) {
				reader.read(in);
			}
		}
		catch (Exception e) {
			RadiationMod.LOGGER.error("Could not read {}", path, e);
		}
	}

	static void write(Path path, int version, Writer writer) {
		try {
			// Moved over the old file only once the whole write succeeded.
			Path tmp = path.resolveSibling(path.getFileName() + ".tmp");
			try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(tmp)))) {
				out.writeInt(version);
				writer.write(out);
			}
			// If the write fails before this move, the old file is left untouched.
			Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING);
		}
		catch (Exception e) {
			RadiationMod.LOGGER.error("Could not write {}", path, e);
		}
	}
}
