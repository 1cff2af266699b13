/*
 * Keeps the client's Geiger click settings in one shared instance, read from and written to the
 * config directory as pretty-printed JSON. load replaces the instance whole, so a reference kept
 * from an earlier get goes stale; save writes whatever the instance holds at that moment, creating
 * the directory first.
 */
package dev.radiation.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.radiation.RadiationMod;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** The client's own settings, {@code config/radiation-client.json}. */
public final class ClientConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ClientConfig instance = new ClientConfig();

    public boolean geigerSound = true;
    public float geigerVolumePercent = 100F;

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("radiation-client.json");
    }

    public static ClientConfig get() {
        return instance;
    }

    /** Reads the file; an unreadable one leaves the defaults and is logged. */
    public static void load() {
        try {
            // With no file the current instance stays as it is; an empty file parses to null and
            // falls back to fresh defaults, and entries missing from the file keep their field
            // defaults.
            if (Files.exists(file())) {
                ClientConfig read = GSON.fromJson(Files.readString(file()), ClientConfig.class);
                instance = read != null ? read : new ClientConfig();
            }
        } catch (Exception e) {
            RadiationMod.LOGGER.error("Could not read {}, using the defaults", file(), e);
            instance = new ClientConfig();
        }
    }

    public static void save() {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(instance));
        } catch (Exception e) {
            RadiationMod.LOGGER.error("Could not write {}", file(), e);
        }
    }
}
