/*
 * Checks the tracker's dose rate and running dose against fixed numbers: shielding, pulses, decay
 * and mixing of contamination, and what a restart, an autosave or a respawn keeps. Every test
 * starts a fresh world with one source at 3 -60 0 near the player, and several tests tick to
 * exactly one tick before a clock boundary and then onto it.
 */
package dev.radiation.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.radiation.client.ClientRadiationState;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RadiationTrackerTest {
    static Host host;
    @TempDir
    Path world;

    @BeforeAll
    static void load(@TempDir Path dir) {
        host = new Host(dir);
    }

    @BeforeEach
    void start() {
        host.startServer(world);
        host.run("/radiation source set 3 -60 0 10 8");
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    double rate() {
        return RadiationTracker.rate(host.player, null);
    }

    static void set(int x, int y, int z, Block block) {
        host.player.level().setBlock(new BlockPos(x, y, z), block.defaultBlockState(), Block.UPDATE_ALL);
    }

    @Test
    void doseGrowsOnceASecondAndReachesTheClient() {
        // 20 ticks is one second, so the dose has grown once and equals the rate: 0.925 rad/s for
        // one second.
        host.tick(20);
        assertEquals(0.925F, ClientRadiationState.rate, 0.001F);
        assertEquals(ClientRadiationState.rate, ClientRadiationState.rads);
        // In spectator mode the dose stays at one second's worth instead of doubling.
        host.player.setGameMode(GameType.SPECTATOR);
        host.tick(20);
        assertEquals(ClientRadiationState.rate, RadiationTracker.rads(host.player));
    }

    @Test
    void stoneAndWaterInBetweenLowerTheRate() {
        double open = rate();
        // Not its own block.
        set(3, -60, 0, Blocks.STONE);
        set(2, -60, 0, Blocks.STONE);
        // Two stone blocks leave e^-0.6 of the open rate, so each counts 0.3; one stone and one
        // water leave e^-0.4, so water counts 0.1.
        assertEquals(Math.exp(-0.6), rate() / open, 0.01);
        set(2, -60, 0, Blocks.WATER);
        assertEquals(Math.exp(-0.4), rate() / open, 0.01);
    }

    @Test
    void restartKeepsSourcesAndContaminationDeathStartsClean() {
        host.run("/radiation contamination add 0 -60 0 2");
        host.stop();
        // Cleared first, so received can only be true if the restart itself sent state.
        ClientRadiationState.reset();
        host.startServer(world);
        assertTrue(ClientRadiationState.received);
        // About 0.925 from the source plus 0.38 from the 2 rad/s patch, both read back after the
        // restart.
        assertEquals(1.3, rate(), 0.01);
        host.tick(20);
        assertTrue(ClientRadiationState.rads > 1);
        // Respawning returns a new player object, so host.player must be replaced; the dose
        // restarts at zero.
        host.player = host.server.getPlayerList().respawn(host.player, false);
        assertEquals(0F, ClientRadiationState.rads);
    }

    @Test
    void theWorldsAutosaveWritesSourcesAndClouds() {
        // The autosave falls on tick 6000, so nothing is written after 5999.
        host.tick(5999);
        assertFalse(Files.exists(world.resolve("radiation_sources.dat")));
        host.tick(1);
        assertTrue(Files.exists(world.resolve("radiation_sources.dat")));
        assertTrue(Files.exists(world.resolve("radiation_clouds.dat")));
    }

    @Test
    void pulseEndsAtItsTime() {
        host.run("/radiation source remove 3 -60 0");
        host.run("/radiation pulse flash 1 -60 0 5 4 2");
        host.tick(40);
        // The pulse was given 2 seconds, which is 40 ticks: it still acts at tick 40 and is gone
        // at 41.
        assertEquals(3.69, rate(), 0.01);
        host.tick(1);
        assertEquals(0, rate());
    }

    @Test
    void patchesDecayAwayAndWaterMixesOnTheSlowClock() {
        set(14, -61, 10, Blocks.WATER);
        host.run("/radiation contamination add 10 -61 10 5");
        host.run("/radiation contamination add 0 -60 0 0.01");
        // Five half-lives on, 0.01 is gone.
        host.player.level().setGameTime(24000L * 150);
        // The ground sweep comes 200 ticks on: the 0.01 patch is still there after 199 ticks and
        // gone at 200.
        host.tick(199);
        assertEquals(1, Contamination.groundPatches());
        host.tick(1);
        assertEquals(0, Contamination.groundPatches());
        // Water mixing lands at tick 1200: one water patch up to 1199, two at 1200.
        host.tick(999);
        assertEquals(1, Contamination.waterPatches());
        host.tick(1);
        assertEquals(2, Contamination.waterPatches());
    }

    @Test
    void washedAndMixedFalloutKeepsItsAgedMix() {
        // Eight days old fallout mixes from the pool into new water beside it and is washed into the pool:
        // what moved decays at the pace of what stayed.
        ServerLevel level = host.player.level();
        set(14, -61, 10, Blocks.WATER);
        Contamination.depositFallout(level, 2, 2, 10, 3, 0.5F);
        Contamination.depositFallout(level, 10, 10, 10, 3, 0.5F);
        level.setGameTime(level.getGameTime() + Contamination.IODINE_HALF_LIFE);
        // Called directly at the advanced time, with no server tick in between.
        Contamination.upkeep(host.server, level.getGameTime(), true);
        Contamination.wash(level, new BlockPos(2, -60, 2), 2, 0.5F, 1.0F);
        Map<Long, Float> before = new HashMap<>();
        Contamination.forEach(level, 0, (x, y, z, r, wet) -> before.put(Contamination.column(x, z), r));
        level.setGameTime(level.getGameTime() + Contamination.IODINE_HALF_LIFE);
        Contamination.forEach(level, 0, (x, y, z, r, wet) ->
                assertEquals(0.707, r / before.get(Contamination.column(x, z)), 0.001));
        assertEquals(3, before.size());
    }
}
