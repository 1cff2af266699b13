/*
 * Tests vault doors, sliding doors and alarm lights in one world started once. Redstone from the
 * block above moves them over 32 ticks on both server and client, with collision, sound and drawn
 * geometry following. The vault door's number and roll side can be set through its screen or the
 * settings payload, and some senders are ignored. Block entities are read from either side's level
 * to compare server state with what was synced.
 */
package dev.radiation.vault;

import static org.junit.jupiter.api.Assertions.*;

import dev.radiation.network.VaultDoorSettingsPayload;

import host.Host;

import java.nio.file.Path;
import java.util.List;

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

	/** Places a block, powered or not. */
	static void set(BlockPos pos, Block block, boolean powered) {
		level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
		// Power is a redstone block directly above, or air to remove it; whatever was above is
		// overwritten.
		level.setBlock(pos.above(), (powered ? Blocks.REDSTONE_BLOCK : Blocks.AIR).defaultBlockState(), Block.UPDATE_ALL);
	}

	static SlidingDoorBlockEntity door(BlockPos pos, boolean client) {
		// Passing true reads the client's copy of the level, to check what was synced.
		return (SlidingDoorBlockEntity) (client ? host.client.level : level).getBlockEntity(pos);
	}

	static VaultDoorBlockEntity vault(BlockPos pos, boolean client) {
		return (VaultDoorBlockEntity) door(pos, client);
	}

	@Test
	void redstoneMovesPartsThatSoundAndDraw() {
		BlockPos pos = new BlockPos(-9, -60, 0), sliding = pos.offset(18, 0, 0), light = pos.offset(9, 0, -9);
		set(pos, VaultBlocks.VAULT_DOOR, true);
		// The number is 5, drawn later as text; true makes it roll left, as the screen test below
		// confirms.
		vault(pos, false).configure(5, true);
		set(sliding, VaultBlocks.SLIDING_DOOR, true);
		set(light, VaultBlocks.ALARM_LIGHT, true);
		host.tick(10);
		// Ten powered ticks give 10/32 progress on both sides, so a full move takes 32 ticks.
		assertEquals(10 / 32F, door(pos, false).progress());
		assertEquals(10 / 32F, door(pos, true).progress());
		var sounds = host.client.getSoundManager();
		// The last sound played is centred on the vault door, since x -8.5 is the centre of block
		// x -9.
		var alarm = sounds.played.getLast();
		assertEquals(-8.5, alarm.getX());
		assertTrue(sounds.isActive(alarm));
		// Collision stays while the door moves and is gone once it has finished.
		assertFalse(level.getBlockState(pos).getCollisionShape(level, pos).isEmpty());
		host.tick(22);
		assertTrue(level.getBlockState(pos).getCollisionShape(level, pos).isEmpty());
		assertFalse(sounds.isActive(alarm));
		// Vault door vertices lie at x -1 to 0 from the block, one block toward -x; the sliding
		// door's lie at 1 to 2, one block toward +x.
		assertEquals(List.of(-1.0, 0.0, 0.0, -1.0), xs(pos));
		assertEquals(List.of(1.0, 2.0, 2.0, 1.0), xs(sliding));
		// The number 5 is drawn as text.
		assertTrue(host.client.renderLevel(1).texts.stream().anyMatch(t -> t.text().equals("5")));
		// Two reads in a row differ, because the powered light's geometry changes from one render
		// to the next.
		assertNotEquals(xs(light), xs(light));

		set(pos, VaultBlocks.VAULT_DOOR, false);
		set(sliding, VaultBlocks.SLIDING_DOOR, false);
		set(light, VaultBlocks.ALARM_LIGHT, false);
		// Unpowered for 32 ticks, both doors are back at 0 and the light draws nothing.
		host.tick(32);
		assertEquals(0, door(pos, true).progress() + door(sliding, false).progress());
		assertEquals(List.of(), xs(light));
	}

	@Test
	void screenAndPayloadConfigureDoor() {
		BlockPos pos = new BlockPos(2, -60, 0);
		set(pos, VaultBlocks.VAULT_DOOR, false);
		host.player.lookAt(pos.getCenter());
		// At permission level 0 in survival, use opens no screen.
		host.player.setPermissionLevel(0);
		host.use(InteractionHand.MAIN_HAND);
		assertNull(host.client.gui.screen());
		host.player.setGameMode(GameType.CREATIVE);
		host.use(InteractionHand.MAIN_HAND);
		var screen = host.client.gui.screen();
		// The screen's children are, in order, the number box, the side button and done.
		EditBox number = (EditBox) screen.children().get(0);
		Button side = (Button) screen.children().get(1), done = (Button) screen.children().get(2);
		assertEquals("0", number.getValue());
		assertEquals("Rolls right", side.getMessage().getString());
		// A value that is not a number keeps the screen open.
		number.setValue("x");
		done.onPress();
		assertSame(screen, host.client.gui.screen());
		// 42 with the side toggled closes the screen and reaches the client's block entity.
		number.setValue("42");
		side.onPress();
		done.onPress();
		assertNull(host.client.gui.screen());
		assertEquals(42, vault(pos, true).number());
		assertTrue(vault(pos, true).rollLeft());

		// A payload sent directly is applied too.
		ClientPlayNetworking.send(new VaultDoorSettingsPayload(pos, -7, true));
		assertEquals(-7, vault(pos, true).number());
		VaultDoorBlockEntity door = vault(pos, false), loaded = new VaultDoorBlockEntity(pos, door.getBlockState());
		// The saved number survives a load into a new block entity.
		loaded.loadWithComponents(door.saveWithoutMetadata(null));
		assertEquals(-7, loaded.number());

		// Aimed above the door, from survival at level 0, and at level 4 from 80 blocks away: none
		// of these changes the number, which stays -7.
		ClientPlayNetworking.send(new VaultDoorSettingsPayload(pos.above(), 1, false));
		host.player.setGameMode(GameType.SURVIVAL);
		ClientPlayNetworking.send(new VaultDoorSettingsPayload(pos, 2, false));
		host.player.setPermissionLevel(4);
		host.player.setPos(0, -60, 80);
		ClientPlayNetworking.send(new VaultDoorSettingsPayload(pos, 3, false));
		assertEquals(-7, door.number());
	}

	/** The x of each vertex drawn near a block, from it. */
	static List<Double> xs(BlockPos pos) {
		// Vertex positions are eye-relative, so the eye is added back.
		Vec3 eye = host.client.player.getEyePosition();
		// Only vertices within 3 blocks of the block's centre are kept, and x is given relative to
		// the block's west edge.
		return host.client.renderLevel(1).geometry.stream().flatMap(g -> g.vertices().stream()).map(v -> v.pos().add(eye))
				.filter(v -> v.distanceTo(pos.getCenter()) < 3).map(v -> v.x - pos.getX()).toList();
	}
}
