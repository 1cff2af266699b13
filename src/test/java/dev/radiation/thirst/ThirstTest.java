/*
 * Tests the server-side thirst rules, applied in whole seconds of ticks. It covers the idle drain,
 * exhaustion and hot-biome scaling, regaining on peaceful, the sprint threshold and its message,
 * and dehydration damage with its difficulty floor. Each test starts a fresh world on one shared
 * Host and stops it afterwards.
 */
package dev.radiation.thirst;

import static org.junit.jupiter.api.Assertions.*;

import host.Host;

import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.biome.Biome;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThirstTest {
    @TempDir
    static Path dir;
    static Host host;
    ServerPlayer player;

    @BeforeAll
    static void load() {
        host = new Host(dir);
    }

    @BeforeEach
    void start(@TempDir Path world) {
        host.startServer(world);
        player = host.player;
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    @Test
    void drainsOnceASecondFromIdleAndExercise() {
        // Thirst changes only on the 20th tick: 19 ticks leave the full 20.
        host.tick(19);
        assertEquals(20F, Thirst.get(player));
        host.tick(1);
        assertEquals(20F - 1F / 60F, Thirst.get(player), 1e-4);
        // 8 exhaustion is 2 points, and a hot biome makes the whole loss half as big again.
        Thirst.set(player, 10F);
        Thirst.exhaust(player, 8F);
        player.level().setBiome(new Biome(2F));
        // 10 minus (1/60 plus 2) times 1.5 leaves about 6.975.
        host.tick(20);
        assertEquals(10F - (1F / 60F + 2F) * 1.5F, Thirst.get(player), 1e-4);
        // The synced attachment reaches the client's copy of the player.
        assertEquals(Thirst.get(player), Thirst.get(host.client.player));
    }

    @Test
    void recoversOnPeaceful() {
        Thirst.set(player, 10F);
        host.server.setDifficulty(Difficulty.PEACEFUL, true);
        host.tick(20);
        // A second on peaceful regains one point instead of draining.
        assertEquals(11F, Thirst.get(player));
    }

    @Test
    void saysThirstyOnCrossingTheSprintThresholdAndStopsSprinting() {
        // Just above the default threshold of 6, so one second of drain crosses it and triggers
        // the message.
        Thirst.set(player, 6.01F);
        assertFalse(Thirst.tooThirstyToSprint(player));
        host.tick(20);
        assertTrue(player.told.contains("[overlay] You are thirsty."));
        assertTrue(Thirst.tooThirstyToSprint(player));
        // Players who may fly keep sprinting.
        player.setGameMode(GameType.CREATIVE);
        assertFalse(Thirst.tooThirstyToSprint(player));
    }

    @Test
    void dehydrationHurtsOnItsIntervalDownToTheDifficultyFloor() {
        host.server.setDifficulty(Difficulty.EASY, true);
        // Hits come every 4 seconds: none in the first 3, one at the 4th.
        player.setHealth(10.5F);
        Thirst.set(player, 0.001F);
        host.tick(20 * 3);
        assertTrue(player.told.contains("[overlay] You are dehydrated!"));
        assertEquals(10.5F, player.getHealth(), 1e-4);
        // The hit stops at the easy floor of 10, so 10.5 loses only 0.5.
        host.tick(20);
        assertEquals(10F, player.getHealth(), 1e-4);
        assertTrue(player.getLastDamageSource().is(Thirst.DEHYDRATION));
        // A full interval later health is still 10, held by the floor.
        host.tick(20 * 4);
        assertEquals(10F, player.getHealth(), 1e-4);
        // On normal, nine intervals take 10 down to 1, one point a hit.
        host.server.setDifficulty(Difficulty.NORMAL, true);
        host.tick(20 * 4 * 9);
        assertEquals(1F, player.getHealth(), 1e-4);
    }
}
