/*
 * Checks the water purifier with the gridworks mod loaded. With no supply it makes no progress.
 * The test then reports half of the device's 400 demand as supplied on every tick through
 * GridworksApi.DEVICE, as a grid would, and checks the progress and WORKING state. Once feeding
 * stops, the machine stalls and WORKING clears.
 */
package dev.radiation.purifier;

import static org.junit.jupiter.api.Assertions.*;

import host.Host;

import java.nio.file.Path;

import net.antwire.gridworks.api.ElectricDevice;
import net.antwire.gridworks.api.GridworksApi;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PurifierGridTest {
    @TempDir
    Path dir;

    @Test
    void withGridworksItRunsOnTheShareTheGridSupplies() {
        // Loading gridworks makes the purifier depend on grid supply, since requireGridPower
        // defaults to true.
        Host host = new Host(dir, "gridworks");
        host.startServer(dir.resolve("world"));
        Level level = host.player.level();
        BlockPos pos = new BlockPos(3, -60, 3);
        level.setBlock(pos, PurifierBlocks.WATER_PURIFIER.defaultBlockState(), Block.UPDATE_ALL);
        var be = (WaterPurifierBlockEntity) level.getBlockEntity(pos);
        be.setItem(WaterPurifierBlockEntity.INPUT, PotionContents.createItemStack(Items.POTION, Potions.WATER));
        be.setItem(WaterPurifierBlockEntity.CONTAINERS, new ItemStack(Items.GLASS_BOTTLE));
        host.tick(10);
        assertEquals(0F, be.progress(), "no supply, no work");
        ElectricDevice device = GridworksApi.DEVICE.find(level, pos, null);
        assertEquals(400.0, device.demand());
        // Each supply is stamped with the current game time; 100 ticks at a share of 0.5 bring
        // progress to 0.25.
        for (int i = 0; i < 100; i++) {
            device.supplied(0.5, level.getGameTime());
            host.tick(1);
        }
        assertEquals(0.25F, be.progress(), 0.01F);
        assertTrue(level.getBlockState(pos).getValue(WaterPurifierBlock.WORKING));
        // A supply counts for 30 ticks, then the machine stops.
        host.tick(31);
        // Progress is read only after the supply has run out, so the next 20 ticks must leave it
        // exactly the same.
        float stalled = be.progress();
        host.tick(20);
        assertEquals(stalled, be.progress());
        assertFalse(level.getBlockState(pos).getValue(WaterPurifierBlock.WORKING));
    }
}
