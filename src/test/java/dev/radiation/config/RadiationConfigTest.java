/*
 * Checks how RadiationConfig.load treats config/radiation.json. A partial file keeps the values it
 * has, takes defaults for the rest and is rewritten with every setting. A file that fails to parse
 * leaves the defaults in force and stays on disk as it was.
 */
package dev.radiation.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RadiationConfigTest {
    @TempDir
    Path dir;

    @Test
    void missingSettingsAreWrittenBackAndAnUnreadableFileKeepsTheDefaults() throws Exception {
        FabricLoader.getInstance().configure(dir, Set.of());
        Path file = dir.resolve("config/radiation.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"thirst\": {\"sprintThreshold\": 3}}");
        RadiationConfig.load();
        assertEquals(3F, RadiationConfig.get().thirst.sprintThreshold);
        assertEquals(4F, RadiationConfig.get().thirst.servingPoints);
        assertTrue(Files.readString(file).contains("\"requireGridPower\": true"));
        // A syntax error makes load fall back to the defaults, so sprintThreshold returns from 3
        // to 6.
        Files.writeString(file, "{\"thirst\": oops");
        RadiationConfig.load();
        assertEquals(6F, RadiationConfig.get().thirst.sprintThreshold);
        assertEquals("{\"thirst\": oops", Files.readString(file));
    }
}
