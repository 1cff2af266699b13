package dev.radiation.vault;

import static org.junit.jupiter.api.Assertions.*;

import dev.radiation.client.vault.VaultAlarmSound;
import dev.radiation.client.vault.VaultDoorScreen;
import dev.radiation.network.VaultDoorSettingsPayload;

import host.Host;

import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VaultTest {
	@TempDir
	static Path dir;
	static Host host;
	static ServerLevel level;

	@BeforeAll
	static void start() {
		host = new Host(dir);
		host.startServer(dir.resolve("world"));
		level = host.server.overworld();
	}

	/** Places a block, powered by a redstone block above it or not. */
	static void set(BlockPos pos, Block block, boolean powered) {
		level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
		level.setBlock(pos.above(), (powered ? Blocks.REDSTONE_BLOCK : Blocks.AIR).defaultBlockState(), Block.UPDATE_ALL);
	}

	static SlidingDoorBlockEntity door(BlockPos pos, boolean client) {
		return (SlidingDoorBlockEntity) (client ? host.client.level : level).getBlockEntity(pos);
	}

	@Test
	void redstoneMovesDoorsWithAlarm() {
		BlockPos pos = new BlockPos(-5, -60, -5), sliding = new BlockPos(-5, -60, 5);
		set(pos, VaultBlocks.VAULT_DOOR, true);
		set(sliding, VaultBlocks.SLIDING_DOOR, true);
		host.tick(10);
		assertEquals(10 / 32F, door(pos, false).progress());
		assertEquals(10 / 32F, door(pos, true).progress());
		assertEquals(10 / 32F, door(sliding, true).progress());
		var sounds = host.client.getSoundManager();
		VaultAlarmSound alarm = (VaultAlarmSound) sounds.played.getLast();
		assertEquals(-4.5, alarm.getX());
		assertTrue(sounds.isActive(alarm));
		assertFalse(level.getBlockState(pos).getCollisionShape(level, pos).isEmpty());
		host.tick(30);
		assertTrue(level.getBlockState(pos).getCollisionShape(level, pos).isEmpty());
		assertFalse(sounds.isActive(alarm));
		level.setBlock(pos.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		level.setBlock(sliding.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		host.tick(40);
		assertEquals(0, door(pos, true).progress());
		assertEquals(0, door(sliding, false).progress());
		assertNotSame(alarm, sounds.played.getLast());
	}

	@Test
	void creativeOrGameMasterConfiguresThroughScreen() {
		BlockPos pos = new BlockPos(2, -60, 0);
		set(pos, VaultBlocks.VAULT_DOOR, false);
		host.player.lookAt(Vec3.atCenterOf(pos));
		host.player.setPermissionLevel(0);
		host.use(InteractionHand.MAIN_HAND);
		assertNull(host.client.gui.screen());
		host.player.setGameMode(GameType.CREATIVE);
		host.use(InteractionHand.MAIN_HAND);
		VaultDoorScreen screen = (VaultDoorScreen) host.client.gui.screen();
		EditBox number = (EditBox) screen.children().get(0);
		Button side = (Button) screen.children().get(1), done = (Button) screen.children().get(2);
		assertEquals("0", number.getValue());
		assertEquals("Rolls right", side.getMessage().getString());
		number.setValue("4x");
		done.onPress();
		assertSame(screen, host.client.gui.screen());
		number.setValue("42");
		side.onPress();
		done.onPress();
		assertNull(host.client.gui.screen());
		VaultDoorBlockEntity door = (VaultDoorBlockEntity) door(pos, true);
		assertEquals(42, door.number());
		assertTrue(door.rollLeft());
		host.player.setGameMode(GameType.SURVIVAL);
		host.player.setPermissionLevel(4);
	}

	@Test
	void settingsPayloadIsCheckedSavedAndSynced() {
		BlockPos pos = new BlockPos(0, -60, 9);
		set(pos, VaultBlocks.VAULT_DOOR, false);
		VaultDoorBlockEntity door = (VaultDoorBlockEntity) door(pos, false);
		ClientPlayNetworking.send(new VaultDoorSettingsPayload(pos, -7, true));
		assertEquals(-7, ((VaultDoorBlockEntity) door(pos, true)).number());
		VaultDoorBlockEntity loaded = new VaultDoorBlockEntity(pos, door.getBlockState());
		loaded.loadWithComponents(door.saveWithoutMetadata(null));
		assertEquals(-7, loaded.number());
		assertTrue(loaded.rollLeft());

		ClientPlayNetworking.send(new VaultDoorSettingsPayload(pos.above(), 1, false));
		host.player.setPermissionLevel(0);
		ClientPlayNetworking.send(new VaultDoorSettingsPayload(pos, 2, false));
		host.player.setPermissionLevel(4);
		host.player.setPos(0.5, -60, 80);
		ClientPlayNetworking.send(new VaultDoorSettingsPayload(pos, 3, false));
		host.player.setPos(0.5, -60, 0.5);
		assertEquals(-7, door.number());
		assertTrue(door.rollLeft());
	}

	@Test
	void renderersDrawFromTheState() {
		BlockPos pos = new BlockPos(-20, -60, 0), sliding = new BlockPos(20, -60, 0), light = new BlockPos(0, -60, 20);
		set(pos, VaultBlocks.VAULT_DOOR, true);
		set(sliding, VaultBlocks.SLIDING_DOOR, true);
		set(light, VaultBlocks.ALARM_LIGHT, false);
		((VaultDoorBlockEntity) door(pos, false)).configure(5, true);
		host.tick(32);
		assertEquals(List.of("-1.0 0.0 0.5", "0.0 0.0 0.5", "0.0 1.0 0.5", "-1.0 1.0 0.5"), near(pos));
		assertEquals("1.0 0.0 0.5", near(sliding).getFirst());
		double x = pos.getX() - 0.6 - host.client.player.getEyePosition().x;
		assertTrue(host.client.renderLevel(1).texts.stream().anyMatch(t -> t.text().equals("5") && Math.abs(t.pos().x - x) < 1e-6));
		assertEquals(List.of(), near(light));
		set(light, VaultBlocks.ALARM_LIGHT, true);
		assertNotEquals(near(light), near(light));
	}

	/** What the renderers drew within three blocks of a block, relative to it. */
	static List<String> near(BlockPos pos) {
		Vec3 eye = host.client.player.getEyePosition();
		return host.client.renderLevel(1).geometry.stream().flatMap(g -> g.vertices().stream()).map(v -> v.pos().add(eye))
				.filter(v -> v.distanceTo(Vec3.atCenterOf(pos)) < 3)
				.map(v -> String.format(Locale.ROOT, "%.1f %.1f %.1f", v.x - pos.getX(), v.y - pos.getY(), v.z - pos.getZ())).toList();
	}
}
