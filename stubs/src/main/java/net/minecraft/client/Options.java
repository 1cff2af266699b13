// Stand-in for Minecraft.
package net.minecraft.client;

import java.io.*;
import java.nio.file.*;

public class Options {
	public final KeyMapping keyUse = new KeyMapping();
	public String languageCode = "en_us";
	private final Path file;
	public Options(Path gameDir) {
		file = gameDir.resolve("options.txt");
		try {
			if (Files.exists(file)) for (String line : Files.readAllLines(file)) if (line.startsWith("lang:")) languageCode = line.substring(5);
		} catch (IOException e) { throw new UncheckedIOException(e); }
	}
	public void save() {
		// Writes only the lang line, unlike Minecraft, which saves every option to this file.
		try { Files.writeString(file, "lang:" + languageCode + "\n"); } catch (IOException e) { throw new UncheckedIOException(e); }
	}
	public static class KeyMapping {
		private boolean down;
		public boolean isDown() { return down; }
		public void setDown(boolean down) { this.down = down; }
	}
}
