/*
 * Tests drinking and filling on the server side. It covers vanilla drinks and water bottles
 * restoring thirst, the sip payload's rate limit, and canteens and bottles taking on the dose of
 * the water they are filled from. The decontamination sprayer's refill, washing and water use are
 * covered too. One Host serves the class; each test gets a fresh world with thirst set to 10 and
 * ten ticks run, and the server is stopped afterwards.
 */
package dev.radiation.thirst;

import static org.junit.jupiter.api.Assertions.*;

import dev.radiation.food.FoodContamination;
import dev.radiation.network.DrinkWaterPayload;
import dev.radiation.purifier.PurifierBlocks;
import dev.radiation.registry.ModRegistry;
import dev.radiation.item.DecontaminationSprayerItem;
import dev.radiation.world.Contamination;
import dev.radiation.world.RadiationTracker;

import host.Host;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DrinkTest {
    /**
     * The pool block that useAtWater aims at from the pool's edge.
     */
    static final BlockPos WATER = new BlockPos(9, -61, 8);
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
        Thirst.set(player, 10F);
        // Thirst 10 leaves room for every gain tested below, up to the 4 from milk.
        host.tick(10);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    /** Stands at the pool's edge looking at its water, with the stack in hand. */
    InteractionResult useAtWater(ItemStack stack) {
        // A fixed spot at the pool's edge, from which the water block is in reach.
        player.setPos(9.5, -60, 6.5);
        player.lookAt(Vec3.atCenterOf(WATER));
        return use(stack);
    }

    InteractionResult use(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return host.use(InteractionHand.MAIN_HAND);
    }

    void contaminateWater(float rads) {
        // The dose goes on the block above the water; filling at WATER then picks it up.
        Contamination.contaminate(player.level(), WATER.above(), rads);
    }

    @Test
    void vanillaDrinksRestoreThirst() {
        // Milk restores 4 and the others 2; each item starts from thirst 10 and gets 40 ticks to
        // finish.
        Map<Item, Float> gains = Map.of(Items.MILK_BUCKET, 4F, Items.HONEY_BOTTLE, 2F, Items.MUSHROOM_STEW, 2F,
                Items.BEETROOT_SOUP, 2F, Items.RABBIT_STEW, 2F, Items.SUSPICIOUS_STEW, 2F);
        gains.forEach((item, gain) -> {
            Thirst.set(player, 10F);
            assertEquals(InteractionResult.CONSUME, use(new ItemStack(item)));
            host.tick(40);
            assertEquals(10F + gain, Thirst.get(player), 0.05F, item.toString());
        });
        use(PotionContents.createItemStack(Items.POTION, Potions.WATER));
        // 32 ticks finish the water bottle, which leaves a glass bottle in the main hand.
        host.tick(32);
        assertTrue(Thirst.get(player) > 13.9F);
        assertTrue(player.getMainHandItem().is(Items.GLASS_BOTTLE));
    }

    @Test
    void sipsArriveThroughTheCodecAtMostOneEvery8TicksAndNotWhenFull() {
        player.setPos(9.5, -60, 6.5);
        player.lookAt(Vec3.atCenterOf(WATER));
        host.tick(1);
        // Both sips arrive in the same tick, but only one counts: thirst goes from 10 to 11.
        host.client.getConnection().send(DrinkWaterPayload.INSTANCE);
        host.client.getConnection().send(DrinkWaterPayload.INSTANCE);
        assertEquals(11F, Thirst.get(player), 1e-4);
        // After 8 ticks another sip would be allowed, but full thirst blocks it.
        host.tick(8);
        Thirst.set(player, Thirst.MAX);
        host.client.getConnection().send(DrinkWaterPayload.INSTANCE);
        assertEquals(Thirst.MAX, Thirst.get(player));
    }

    @Test
    void canteenFillsWithTheWatersDoseAndDrinksServingByServing() {
        contaminateWater(2F);
        ItemStack canteen = new ItemStack(PurifierBlocks.CANTEEN);
        // Water carrying 2 rads fills all 4 servings at that dose.
        assertEquals(InteractionResult.SUCCESS, useAtWater(canteen));
        assertEquals(4, CanteenItem.servings(canteen));
        assertEquals(2F, FoodContamination.of(canteen), 0.01F);
        // Full: aiming at water drinks instead.
        assertEquals(InteractionResult.CONSUME, useAtWater(canteen));
        // Drinking one serving takes it from 4 to 3 servings, raises thirst from 10 to 14 and
        // gives the player the full 2 rads, so the dose applies per serving.
        host.tick(32);
        assertEquals(3, CanteenItem.servings(canteen));
        assertEquals(14F, Thirst.get(player), 0.05F);
        assertEquals(2F, RadiationTracker.rads(player), 0.01F);
        assertTrue(player.told.contains("[overlay] That was contaminated: +2.000 rads"));
        // Topping up from clean water mixes the dose by servings.
        Contamination.clear(player.level(), WATER, 8);
        // Three servings at 2 and one clean serving at 0 average to 1.5 over four.
        useAtWater(canteen);
        assertEquals(1.5F, FoodContamination.of(canteen), 0.01F);
        Thirst.set(player, Thirst.MAX);
        // Full thirst and aimed away from water: the canteen refuses with FAIL, while in creative
        // it drinks anyway.
        player.lookAt(new Vec3(0, 0, 100));
        assertEquals(InteractionResult.FAIL, use(canteen));
        player.setGameMode(GameType.CREATIVE);
        assertEquals(InteractionResult.CONSUME, use(canteen));
    }

    @Test
    void bottlesCarryTheWatersDose() {
        // A glass bottle at clean water is passed on to the game's own handling.
        assertEquals(InteractionResult.PASS, useAtWater(new ItemStack(Items.GLASS_BOTTLE)), "clean water is left to the game");
        ItemStack plastic = new ItemStack(PurifierBlocks.PLASTIC_BOTTLE);
        // A plastic bottle at clean water becomes a stack named Water.
        useAtWater(plastic);
        assertEquals("Water", player.getMainHandItem().getHoverName().getString());
        // With 3 rads in the water, a glass bottle becomes a water potion that carries the dose.
        contaminateWater(3F);
        useAtWater(new ItemStack(Items.GLASS_BOTTLE));
        ItemStack bottle = player.getMainHandItem();
        assertTrue(bottle.is(Items.POTION) && WaterSources.isWater(bottle));
        assertEquals(3F, FoodContamination.of(bottle), 0.01F);
        // A plastic bottle at contaminated water becomes Dirty Water.
        useAtWater(new ItemStack(PurifierBlocks.PLASTIC_BOTTLE));
        ItemStack dirty = player.getMainHandItem();
        assertEquals("Dirty Water", dirty.getHoverName().getString());
        // Drunk away from water, it gives 4 thirst and 3 rads and hands back the plastic bottle.
        player.lookAt(new Vec3(0, 0, 100));
        use(dirty);
        host.tick(32);
        assertEquals(14F, Thirst.get(player), 0.05F);
        assertEquals(3F, RadiationTracker.rads(player), 0.01F);
        assertTrue(player.getMainHandItem().is(PurifierBlocks.PLASTIC_BOTTLE));
    }

    @Test
    void sprayerRefillsWashesTheGroundIntoNearbyWaterAndRunsDry() {
        ItemStack sprayer = new ItemStack(ModRegistry.DECONTAMINATION_SPRAYER);
        // An empty sprayer refuses use and tells the player to refill it.
        assertEquals(InteractionResult.FAIL, use(sprayer));
        assertTrue(player.told.contains("[overlay] The sprayer is empty. Refill it at water."));
        // Using it at water fills it to 20.
        assertEquals(InteractionResult.SUCCESS, useAtWater(sprayer));
        assertEquals(20, DecontaminationSprayerItem.water(sprayer));
        BlockPos ground = new BlockPos(9, -60, 3);
        // The ground block carries 4 rads, and aiming at the block below it sprays it.
        Contamination.contaminate(player.level(), ground, 4F);
        player.lookAt(Vec3.atCenterOf(ground.below()));
        assertEquals(InteractionResult.CONSUME, use(sprayer));
        // One tick of use, then release.
        host.tick(1);
        player.releaseUsingItem();
        assertEquals(2F, Contamination.at(player.level(), ground), 0.01F);
        // The ground drops from 4 to 2, and 0.5 of what was washed off ends up in the pool block;
        // one unit of water is used, 20 to 19.
        assertEquals(0.5F, Contamination.at(player.level(), WATER), 0.01F, "a quarter of it runs off into the pool");
        assertEquals(19, DecontaminationSprayerItem.water(sprayer));
        // In creative, spraying uses no water.
        player.setGameMode(GameType.CREATIVE);
        use(sprayer);
        host.tick(1);
        assertEquals(19, DecontaminationSprayerItem.water(sprayer));
    }
}
