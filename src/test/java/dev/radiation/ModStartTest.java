/*
 * Starts a server through the test Host and checks that the mod's registrations and hooks are in
 * place afterwards. It looks up each block, block entity type, item, menu and data component under
 * the mod's ids. It then checks that vanilla potions carry one serving of hydration and
 * round-trips each network payload through its registered codec in its direction. Finally it
 * checks that the server radiation command and the client geiger command both exist.
 */
package dev.radiation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import dev.radiation.network.CloudPayload;
import dev.radiation.network.DrinkWaterPayload;
import dev.radiation.network.RadiationSettingsPayload;
import dev.radiation.network.RadiationStatusPayload;
import dev.radiation.network.VaultDoorSettingsPayload;
import dev.radiation.thirst.WaterSources;

import host.Host;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModStartTest {
    @TempDir
    Path dir;

    @Test
    void startsThroughItsEntrypointsAndRegistersEverything() {
        Host host = new Host(dir);
        // Registration happens during startup, so the lookups below can only pass after this call.
        host.startServer(dir.resolve("world"));

        // Each name is checked in both registries, which also covers VaultBlock's need for an
        // entity type with its block's id.
        for (String block : List.of("water_purifier", "vault_door", "sliding_door", "alarm_light")) {
            assertNotNull(BuiltInRegistries.BLOCK.getValue(RadiationMod.id(block)), block);
            assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(RadiationMod.id(block)), block);
        }
        for (String item : List.of("water_purifier", "canteen", "plastic_bottle", "dirty_water", "purified_water", "decontamination_sprayer",
                "vault_door", "sliding_door", "alarm_light")) {
            assertNotNull(BuiltInRegistries.ITEM.getValue(RadiationMod.id(item)), item);
        }
        assertNotNull(BuiltInRegistries.MENU.getValue(RadiationMod.id("water_purifier")));
        for (String component : List.of("hydration", "canteen_water", "sprayer_water", "contamination")) {
            assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(RadiationMod.id(component)), component);
        }
        // The default-component event reached the vanilla drinks.
        assertEquals(1F, new ItemStack(Items.POTION).get(WaterSources.HYDRATION).servings());

        // Every payload type is registered in its direction and survives its codec.
        var status = new RadiationStatusPayload(12.5F, 0.25F);
        assertEquals(status, PayloadTypeRegistry.clientboundPlay().roundTrip(status));
        var settings = new RadiationSettingsPayload(false, 4F);
        assertEquals(settings, PayloadTypeRegistry.clientboundPlay().roundTrip(settings));
        var clouds = new CloudPayload(List.of(new CloudPayload.Cloud(1, 2, 3, 4F)));
        assertEquals(clouds, PayloadTypeRegistry.clientboundPlay().roundTrip(clouds));
        // Negative coordinates and a number of -1 check that signed values survive the codec.
        var door = new VaultDoorSettingsPayload(new BlockPos(-5, 70, 300), -1, true);
        assertEquals(door, PayloadTypeRegistry.serverboundPlay().roundTrip(door));
        assertEquals(DrinkWaterPayload.INSTANCE, PayloadTypeRegistry.serverboundPlay().roundTrip(DrinkWaterPayload.INSTANCE));

        assertNotNull(host.server.getCommands().getDispatcher().getRoot().getChild("radiation"));
        // The client command is looked up in the client dispatcher, the server one in the server's
        // dispatcher.
        assertNotNull(ClientCommands.getActiveDispatcher().getRoot().getChild("geiger"));
    }
}
