/*
 * Drives a real client and server through the Host harness to check the client side of the mod. It
 * covers the first-start language switch, the status, settings and cloud payloads and their reset
 * on disconnect, the thirst bar and rad meter, the geiger command and clicks, tooltips, sipping
 * with an empty hand and the purifier screen. One Host is built once for the class. Before each
 * test the previous session is stopped and a fresh world is started in a numbered subfolder of the
 * shared temporary directory, so tests share config files but never a world.
 */
package dev.radiation.client;

import static dev.radiation.purifier.PurifierBlocks.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.radiation.food.FoodContamination;
import dev.radiation.network.*;
import dev.radiation.thirst.Thirst;
import host.Host;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class RadiationClientTest {
    /**
     * Shared by every test: it holds options.txt, the config folder and the numbered world
     * folders.
     */
    @TempDir static Path dir;
    static Host host;
    /**
     * Names each test's world folder 0, 1, 2 and so on, so no two tests reuse a world.
     */
    static int worlds;

    @BeforeAll
    static void start() {
        // A first start on a German system.
        Locale.setDefault(Locale.GERMANY);
        // The locale is set before the Host exists, so its first start already sees German;
        // switchesToGerman relies on this order.
        host = new Host(dir);
    }

    @BeforeEach
    void join() {
        // The first test finds no player and stops nothing; later tests end the previous session
        // before joining a new world.
        if (host.client.player != null) host.stop();
        host.startServer(dir.resolve("" + worlds++));
    }

    /**
     * Sends a payload from the server to the test's player, the path the mod's own server side
     * takes.
     */
    static void send(CustomPacketPayload p) {
        ServerPlayNetworking.send(host.player, p);
    }

    static List<String> frame() {
        // Texts of everything drawn in the current frame, with the 'radiation:hud/thirst_' prefix
        // cut so droplet sprites read as empty, full or half.
        return host.client.gui.extractFrame().drawn().stream().map(d -> d.text().replace("radiation:hud/thirst_", "")).toList();
    }

    @Test
    void switchesToGerman() throws Exception {
        assertEquals("de_de", host.client.getLanguageManager().getSelected());
        // The choice is written to options.txt and the marker is created, which keeps later starts
        // from changing it again.
        assertEquals("lang:de_de\n", Files.readString(dir.resolve("options.txt")));
        assertTrue(Files.exists(dir.resolve("config/auto-language.done")));
    }

    @Test
    void payloadsAndCloudsLastUntilDisconnect() {
        send(new RadiationStatusPayload(12.5F, 0.25F));
        send(new RadiationSettingsPayload(false, 4F));
        // The cloud is placed at eye height, so its square is drawn flat at y 0 in eye-relative
        // coordinates.
        send(new CloudPayload(List.of(new CloudPayload.Cloud(10.5, host.client.player.getEyePosition().y, 30.5, 5F))));
        assertTrue(ClientRadiationState.received);
        // The settings payload's first field turns thirst off on the client.
        assertFalse(Thirst.clientEnabled);
        // Two corners of the square, from the eye.
        var c = host.client.renderLevel(1F).geometry.getFirst().vertices();
        // Opposite corners lie 10 apart in both x and z, twice the cloud's 5.
        assertEquals("(5.0, 0.0, 25.0)(15.0, 0.0, 35.0)", c.get(0).pos() + "" + c.get(2).pos());
        host.stop();
        // Disconnecting clears the received flag, turns thirst back on and drops the cloud
        // geometry, so nothing from one server carries into the next.
        assertFalse(ClientRadiationState.received);
        assertTrue(Thirst.clientEnabled);
        assertEquals(List.of(), host.client.renderLevel(1F).geometry);
    }

    @Test
    void radMeterAndThirstBar() {
        // Clears what earlier tests left, so with no settings received neither the bar nor the
        // meter is drawn.
        ClientRadiationState.reset();
        Thirst.set(host.player, 7F);
        assertEquals(List.of(), frame());
        send(new RadiationSettingsPayload(true, 6F));
        send(new RadiationStatusPayload(3F, 0.5F));
        // Thirst 7 at two points per droplet gives three full droplets and one half; the other six
        // droplets draw only their empty background, ten in all.
        String e = "empty", f = "full";
        // Each droplet, then its fill; then the meter.
        assertEquals(List.of(e, f, e, f, e, f, e, "half", e, e, e, e, e, e, "3.0 rads", "0.500 rad/s"), frame());
        // The row above the food bar.
        assertEquals(191, host.client.gui.extractFrame().drawn().getFirst().y());
        // Hiding the HUD removes the bar and the meter together.
        host.client.gui.hud.setHidden(true);
        assertEquals(List.of(), frame());
        host.client.gui.hud.setHidden(false);
        host.player.setGameMode(GameType.CREATIVE);
        // One tick lets the game-mode change take effect before the frame is read.
        host.tick(1);
        // Two entries remain in creative, down from sixteen: the droplets are no longer drawn.
        assertEquals(2, frame().size());
    }

    @Test
    void geigerClicksAndItsCommand() throws Exception {
        // Collects the feedback lines the client commands print, in order.
        var said = FabricClientCommandSource.SAID;
        said.clear();
        // Runs volume 0, an out-of-range volume 300, on, volume 50, and a bare /geiger that
        // reports the current state.
        for (String c : List.of(" volume 0", " volume 300", " on", " volume 50", "")) host.run("/geiger" + c);
        String on = "Geiger counter sound on (volume ";
        // 300 is refused and the volume stays 0.
        assertTrue(said.remove(1).contains("200"));
        // With the refusal removed, the four remaining lines answer volume 0, on, volume 50 and
        // the bare query.
        assertEquals(List.of("Geiger counter sound off (volume 0%)", on + "0%)", on + "50%)", on + "50%)"), said);
        // The new volume is saved to the client config file.
        assertTrue(Files.readString(dir.resolve("config/radiation-client.json")).contains("50.0"));
        var played = host.client.getSoundManager().played;
        played.clear();
        // With no rate received yet, ten ticks play no click.
        host.tick(10);
        assertEquals(List.of(), played);
        // A status of 5 rad/s makes clicks sound within ten ticks.
        send(new RadiationStatusPayload(0F, 5F));
        host.tick(10);
        assertFalse(played.isEmpty());
        // Turning the sound off silences the clicks while the rate is still 5.
        host.run("/geiger off");
        played.clear();
        host.tick(10);
        assertEquals(List.of(), played);
    }

    @Test
    void tooltipsShowContaminationAndServings() {
        var water = new ItemStack(Items.POTION);
        FoodContamination.set(water, 2.5F);
        // The dose stored on a water potion appears with three decimals.
        assertEquals("Contaminated: 2.500 rads", line(water));
        assertEquals("0/4 servings", line(new ItemStack(CANTEEN)));
    }

    static String line(ItemStack stack) {
        // Index 1 is the first tooltip line after the item name.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).get(1).getString();
    }

    @Test
    void sipsWithAnEmptyHandWhenThirsty() {
        // Stands by the test world's pool, looks at it and holds the use key down.
        host.player.setPos(7.5, -60, 9.5);
        host.player.lookAt(Host.POOL.getCenter());
        host.client.options.keyUse.setDown(true);
        host.tick(10);
        Thirst.set(host.player, 10F);
        host.player.getInventory().setItem(0, new ItemStack(CANTEEN));
        // With a canteen in slot 0 the empty-hand sip does not fire, so the hand never swings.
        host.tick(10);
        assertFalse(host.client.player.swinging);
        host.player.getInventory().setItem(0, ItemStack.EMPTY);
        host.tick(1);
        assertTrue(host.client.player.swinging);
        // One sip adds one point, taking thirst from 10 to 11.
        assertEquals(11F, Thirst.get(host.player), 0.1F);
    }

    @Test
    void purifierScreenShowsTheSyncedMachine() {
        var pos = host.player.blockPosition().offset(2, 0, 0);
        host.player.level().setBlock(pos, WATER_PURIFIER.defaultBlockState(), 3);
        host.player.lookAt(pos.getCenter());
        host.use(InteractionHand.MAIN_HAND);
        // Slot 0 of the open menu is the purifier's input; after 100 ticks the synced screen shows
        // the tank and progress.
        host.player.containerMenu.slots.get(0).set(new ItemStack(DIRTY_WATER));
        host.tick(100);
        // Tank, progress, green light.
        assertTrue(frame().containsAll(List.of("Water Purifier", "1/8", "50%")));
        assertTrue(host.client.gui.extractFrame().drawn().stream().anyMatch(d -> d.color() == 0xFF40E060));
    }
}
