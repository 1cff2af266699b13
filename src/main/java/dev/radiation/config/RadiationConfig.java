/*
 * Holds the server's radiation settings in one shared instance, grouped into nested sections that
 * Gson maps to JSON objects of the same names. load parses the file, swaps in the result and
 * writes it back. Everything else reads values through get, so after a reload callers see the new
 * instance on their next get.
 */
package dev.radiation.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.radiation.RadiationMod;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The server config, {@code config/radiation.json}. Missing entries take their defaults and the
 * file is written back complete, so every setting shows up in it.
 */
public final class RadiationConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts with defaults, so get works even before the first load.
     */
    private static RadiationConfig instance = new RadiationConfig();

    public Contamination contamination = new Contamination();
    public Clouds clouds = new Clouds();
    public Thirst thirst = new Thirst();
    public Purifier purifier = new Purifier();
    public Food food = new Food();
    public Shielding shielding = new Shielding();

    public static final class Contamination {
        /** Water a full sprayer holds; one burst uses one. */
        public int sprayerTank = 20;
        public double sprayRadius = 3.0;
        /** Share of the ground contamination one burst washes off. */
        public float sprayWashes = 0.5F;
        /** Share of what is washed off that reaches the nearest water. */
        public float runoffToWater = 0.25F;
        public double lastingHalfLifeDays = 30.0;
        /** Share of the difference that moves to neighbouring water on each mixing pass. */
        public float waterMixing = 0.1F;
        /** Patches at or above this (rad/s) make their surroundings worth a ground dose check. */
        public float hotRate = 0.001F;
    }

    public static final class Clouds {
        public double falloutLongHalfLifeDays = 30.0;
        public double falloutLifetimeDays = 100.0;
        /** Share of new fallout that is long-lived. */
        public float falloutLongShare = 0.3F;
        /** How far a cloud drifts each second, in blocks. */
        public double driftPerSecond = 0.5;
    }

    /**
     * The client's reset values, thirst on with a threshold of 6, match the defaults of enabled
     * and sprintThreshold here.
     */
    public static final class Thirst {
        public boolean enabled = true;
        public int canteenServings = 4;
        public float servingPoints = 4.0F;
        public float sprintThreshold = 6.0F;
        public float idleSecondsPerPoint = 60.0F;
        public float exhaustionPerPoint = 4.0F;
        public float hotBiomeFactor = 1.5F;
        public float damageIntervalSeconds = 4.0F;
        public float damage = 1.0F;
        /** Rads a serving takes up per rad/s of contamination in the water it came from. */
        public float waterUptake = 1.0F;
        public float maxRadsPerServing = 50.0F;
        public float sipPoints = 1.0F;
    }

    public static final class Purifier {
        public double watts = 400.0;
        public double standbyWatts = 5.0;
        public int tankServings = 8;
        public float pumpSecondsPerServing = 30.0F;
        public float secondsPerServing = 10.0F;
        public boolean requireGridPower = true;
    }

    public static final class Food {
        /**
         * Read each time food is consumed. When false, stacks keep their stored dose but eating
         * them adds no rads.
         */
        public boolean enabled = true;
    }

    public static final class Shielding {
        /** Absorption per block of water. */
        public double water = 0.4;
        /** Absorption per block of a solid block, per point of its explosion resistance. */
        public double perResistance = 0.1;
        /** No block absorbs more than this per block. */
        public double maxPerBlock = 2.0;
    }

    public static RadiationConfig get() {
        return instance;
    }

    /** Reads the file and writes it back with defaults filled in; an unreadable file leaves the defaults and is logged. */
    public static void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("radiation.json");
        // Starting from defaults means a missing file, or an empty one that Gson parses to null,
        // still yields a complete config.
        RadiationConfig read = new RadiationConfig();
        try {
            if (Files.exists(file)) {
                RadiationConfig parsed = GSON.fromJson(Files.readString(file), RadiationConfig.class);
                if (parsed != null) read = parsed;
            }
        } catch (Exception e) {
            RadiationMod.LOGGER.error("Could not read {}, using the defaults", file, e);
            // On a read or parse error the defaults take effect, but the file is left unwritten,
            // so a broken file is not replaced with defaults.
            instance = new RadiationConfig();
            return;
        }
        // Swapped in before the write, so a failed write only logs and the parsed values still
        // apply.
        instance = read;
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(read));
        } catch (Exception e) {
            RadiationMod.LOGGER.error("Could not write {}", file, e);
        }
    }
}
