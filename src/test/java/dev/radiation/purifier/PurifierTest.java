/*
 * Walks one water purifier through its life in one world. Placed beside the pool it pumps water,
 * empties water containers from INPUT into its tank and moves the empties to CONTAINERS, and fills
 * containers in OUTPUT. It also syncs its tank to the client's menu, sorts shift-clicked items,
 * and keeps items and tank through a save and load. Each step starts from the tank and slots the
 * previous one left, so the steps must stay in this order.
 */
package dev.radiation.purifier;

import static dev.radiation.purifier.WaterPurifierBlockEntity.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.radiation.client.purifier.WaterPurifierScreen;
import dev.radiation.config.RadiationConfig;
import dev.radiation.thirst.CanteenItem;

import host.Host;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PurifierTest {
    @TempDir
    Path dir;

    @Test
    void placedBesideWaterItTakesPumpsAndFillsInOrderAndKeepsItAll() {
        Host host = new Host(dir);
        host.startServer(dir.resolve("world"));
        RadiationConfig.Purifier cfg = RadiationConfig.get().purifier;
        // One second of pumping per serving, so pumping shows within the 20 ticks below; the
        // config object is changed in place.
        cfg.pumpSecondsPerServing = 1F;
        BlockPos pos = new BlockPos(7, -61, 10);
        host.player.setPos(6.5, -60, 10.5);
        // Dug into the pool's edge and placed on the dirt below.
        host.player.level().setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        host.player.lookAt(new Vec3(7.5, -61, 10.5));
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(PurifierBlocks.WATER_PURIFIER_ITEM));
        host.use(InteractionHand.MAIN_HAND);
        // The cast works only if the placement put the purifier at pos; every later step uses this
        // block entity.
        var be = (WaterPurifierBlockEntity) host.player.level().getBlockEntity(pos);

        // Used with an empty hand it opens its menu, and the client its screen.
        host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        host.player.lookAt(Vec3.atCenterOf(pos));
        host.use(InteractionHand.MAIN_HAND);
        assertInstanceOf(WaterPurifierMenu.class, host.player.containerMenu);
        assertInstanceOf(WaterPurifierScreen.class, host.client.gui.screen());

        // A water bottle, bottled water and a canteen go into the tank; the water beside it is pumped.
        be.setItem(INPUT, PotionContents.createItemStack(Items.POTION, Potions.WATER));
        host.tick(1);
        assertEquals(1, be.tank());
        assertTrue(be.getItem(INPUT).is(Items.GLASS_BOTTLE));
        // Twenty ticks pump at least one more serving from the adjacent water.
        host.tick(20);
        assertTrue(be.tank() >= 2, "pumped");
        // The glass bottle emptied a tick earlier has moved from INPUT to CONTAINERS.
        assertTrue(be.getItem(CONTAINERS).is(Items.GLASS_BOTTLE));

        // A canteen in the output comes before the glass bottle.
        ItemStack canteen = new ItemStack(PurifierBlocks.CANTEEN);
        be.setItem(OUTPUT, canteen);
        // 401 ticks fill the canteen with 2 servings, while the glass bottle in CONTAINERS stays
        // unfilled.
        host.tick(401);
        assertEquals(2, CanteenItem.servings(canteen));
        assertTrue(be.getItem(CONTAINERS).is(Items.GLASS_BOTTLE));
        // The client's menu reports the same tank as the server's block entity.
        assertEquals(be.tank(), ((WaterPurifierMenu) host.client.player.containerMenu).tank(), "synced to the client");

        // Shift-click sorts water into the input and empties into the containers slot.
        var menu = (WaterPurifierMenu) host.player.containerMenu;
        // Menu slots 3, 4 and 5 hold inventory slots 9, 10 and 11, the first three after the
        // purifier's three.
        host.player.getInventory().setItem(9, new ItemStack(PurifierBlocks.DIRTY_WATER, 2));
        host.player.getInventory().setItem(10, new ItemStack(Items.GLASS_BOTTLE));
        host.player.getInventory().setItem(11, new ItemStack(Items.BOWL));
        // CONTAINERS is emptied so the glass bottle has somewhere to go.
        be.setItem(CONTAINERS, ItemStack.EMPTY);
        menu.quickMoveStack(host.player, 3);
        menu.quickMoveStack(host.player, 4);
        // Dirty water goes to INPUT and the glass bottle to CONTAINERS; the bowl has no place, so
        // an empty stack comes back and the bowl stays in slot 11.
        assertTrue(menu.quickMoveStack(host.player, 5).isEmpty());
        assertEquals(2, be.getItem(INPUT).getCount());
        assertTrue(be.getItem(CONTAINERS).is(Items.GLASS_BOTTLE));
        assertTrue(host.player.getInventory().getItem(11).is(Items.BOWL));

        // Saved and loaded, it keeps its items and its tank.
        CompoundTag saved = be.saveWithoutMetadata(null);
        var copy = new WaterPurifierBlockEntity(pos, be.getBlockState());
        copy.loadWithComponents(saved);
        assertEquals(be.tank(), copy.tank());
        assertEquals(2, CanteenItem.servings(copy.getItem(OUTPUT)));
        assertTrue(ItemStack.isSameItemSameComponents(be.getItem(INPUT), copy.getItem(INPUT)));
        // The loaded input is an equal stack but not the same object, so the two block entities
        // share no items.
        assertTrue(copy.getItem(INPUT) != be.getItem(INPUT));

        // Bottled water empties into the tank and its bottle joins the plastic ones, which come out purified.
        be.setItem(CONTAINERS, new ItemStack(PurifierBlocks.PLASTIC_BOTTLE));
        be.setItem(OUTPUT, ItemStack.EMPTY);
        // Within one tick one dirty water leaves INPUT, 2 to 1, and its plastic bottle raises
        // CONTAINERS from 1 to 2.
        host.tick(1);
        assertEquals(1, be.getItem(INPUT).getCount());
        assertEquals(2, be.getItem(CONTAINERS).getCount());
        // With OUTPUT emptied, 200 ticks are enough for a plastic bottle to come out as purified
        // water.
        host.tick(200);
        assertTrue(be.getItem(OUTPUT).is(PurifierBlocks.PURIFIED_WATER));
    }
}
