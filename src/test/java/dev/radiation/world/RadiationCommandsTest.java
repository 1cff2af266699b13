/*
 * Drives the /radiation command end to end through Host and compares the exact lines sent to the
 * player, so wording, number format and line order all matter. One Host and game folder serve the
 * whole class, while each test gets a fresh server on its own temporary world and stops it
 * afterwards.
 */
package dev.radiation.world;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.radiation.network.CloudPayload;
import dev.radiation.thirst.Thirst;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RadiationCommandsTest {
    static Host host;
    /**
     * Every cloud payload received, oldest first; nothing clears it, so tests read only the last
     * one.
     */
    static final List<CloudPayload> CLOUDS = new ArrayList<>();
    @TempDir
    static Path dir;
    @TempDir
    Path world;

    @BeforeAll
    static void load() {
        // Registered before the mod's client, so the clouds arrive here.
        ClientPlayNetworking.registerGlobalReceiver(CloudPayload.TYPE, (payload, context) -> CLOUDS.add(payload));
        host = new Host(dir);
    }

    @BeforeEach
    void start() {
        host.startServer(world);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    static List<String> run(String... lines) {
        // The size of told beforehand marks where this batch's replies begin, so earlier replies
        // are left out.
        int from = host.player.told.size();
        for (String line : lines) {
            host.run("/radiation " + line);
        }
        return host.player.told.subList(from, host.player.told.size());
    }

    @Test
    void eachCommandAnswersAndDoesWhatItSays() throws Exception {
        // The total 4.99 is the sum of its parts, 0.92 + 3.69 + 0.38 + 0.00, and each second
        // remove must answer that nothing is there.
        assertEquals(List.of("Source at 3 -60 0: 10.0 rad/s, radius 8.0",
                "Pulse flash: 5.0 rad/s, radius 4.0, for 30 seconds",
                "Added 2.0 rad/s of lasting contamination at 0 -60 0",
                "Sources: 1, pulses: 1, ground patches: 1, water patches: 0, clouds: 0",
                "Dose rate here: 4.99 rad/s", "  sources: 0.92 rad/s", "  pulse flash: 3.69 rad/s", "  ground: 0.38 rad/s",
                "  water: 0.00 rad/s", "Contamination here: fallout 0.000, lasting 2.000 rad/s (strongest nearby 0.000)",
                "Your dose so far: 0.0 rads",
                "Ground: 1 patches within 16 blocks, strongest 2.000 rad/s at 2 -60 2, sum 2.00",
                "Removed 1 patches within 4 blocks",
                "Source at 3 -60 0 removed", "There is no source at 3 -60 0",
                "Pulse flash removed", "There is no pulse called flash",
                "Sources: 0, pulses: 0, ground patches: 0, water patches: 0, clouds: 0"),
                run("source set 3 -60 0 10 8", "pulse flash 1 -60 0 5 4 30", "contamination add 0 -60 0 2", "status", "check",
                        "contamination", "contamination clear 4", "source remove 3 -60 0", "source remove 3 -60 0",
                        "pulse remove flash", "pulse remove flash", "status"));
        // Written while the server runs; reload must read it and set the client's sprint
        // threshold.
        Files.writeString(dir.resolve("config/radiation.json"), "{\"thirst\": {\"sprintThreshold\": 3}}");
        assertEquals(List.of("Radiation config reloaded"), run("reload"));
        assertEquals(3F, Thirst.clientSprintThreshold);
    }

    @Test
    void wordForANumberIsRefusedAndNonGameMastersCannotRunIt() {
        // Position 29 is where lots starts once the slash is dropped, and status afterwards shows
        // that no source was made.
        assertEquals(List.of("Expected float at position 29: ...t 3 -60 0 <--[HERE]",
                "Sources: 0, pulses: 0, ground patches: 0, water patches: 0, clouds: 0"), run("source set 3 -60 0 lots 8", "status"));
        // Below the required level the root has no usable child, so an unknown command is reported
        // at position 0.
        host.player.setPermissionLevel(1);
        assertEquals(List.of("Unknown or incomplete command, see below for error at position 0: <--[HERE]"), run("status"));
    }

    @Test
    void aCloudDriftsLaysFalloutOnGroundAndWaterAndGoes() {
        run("cloud 6 -50 6 100 8 5");
        host.tick(20);
        // After one second the cloud has moved from x 6 to 7.
        assertEquals(List.of(new CloudPayload.Cloud(7, -49.5, 6.5, 8)), CLOUDS.getLast().clouds());
        host.tick(80);
        assertEquals(List.of(), CLOUDS.getLast().clouds());
        List<String> told = run("contamination", "check");
        assertEquals(List.of("Ground: 11 patches within 16 blocks, strongest 79.947 rad/s at 6 -60 6, sum 361.56",
                "Water: 1 patches within 16 blocks, strongest 45.746 rad/s at 10 -60 10, sum 45.75"), told.subList(0, 2));
        // Index 4 holds the ground line: the two contamination lines, the total and the sources
        // line come first, and with no pulse there is no pulse line.
        assertEquals("  ground: 11.81 rad/s", told.get(4));
    }

    @Test
    void cloudsComeBackAfterARestartAndClearRemovesThem() {
        run("cloud 6 -50 6 100 8 5");
        host.stop();
        // Same world folder, so the cloud must come back from it for clear to remove one.
        host.startServer(world);
        assertEquals(List.of("Removed 1 clouds", "Sources: 0, pulses: 0, ground patches: 0, water patches: 0, clouds: 0"),
                run("cloud clear", "status"));
    }
}
