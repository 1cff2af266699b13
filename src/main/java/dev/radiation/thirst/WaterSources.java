package dev.radiation.thirst;

import com.mojang.serialization.Codec;

import dev.radiation.RadiationMod;
import dev.radiation.config.RadiationConfig;
import dev.radiation.food.FoodContamination;
import dev.radiation.purifier.PurifierBlocks;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.ConsumableListener;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.HitResult;

import org.jspecify.annotations.Nullable;

/**
 * Two jobs:
 *
 * <p>Declares the {@link #HYDRATION} component and stamps it on the vanilla drinks
 * that should quench.
 *
 * <p>Fills an empty bottle from a contaminated water block, carrying the water's dose.
 */
public final class WaterSources {
    private WaterSources() {}

    /**
     * What this drink does to the thirst bar: {@code servings} worth, where one serving is the
     * thirst config's {@code servingPoints}.
     *
     * <p>The serving size is read at drink time rather than copied onto the item, so config
     * edits apply to existing stacks.
     */
    public record Hydration(float servings) implements ConsumableListener {
        /**
         * Saved as a bare float: the component's whole serialized form is the servings number.
         */
        public static final Codec<Hydration> CODEC = Codec.FLOAT.xmap(Hydration::new, Hydration::servings);
        public static final StreamCodec<ByteBuf, Hydration> STREAM_CODEC =
                ByteBufCodecs.FLOAT.map(Hydration::new, Hydration::servings);

        @Override
        public void onConsume(Level level, LivingEntity user, ItemStack stack, Consumable consumable) {
            // onConsume runs on both sides; thirst only changes on the server, and only for a
            // server player.
            if (level.isClientSide() || !(user instanceof ServerPlayer player)) {
                return;
            }
            if (!RadiationConfig.get().thirst.enabled) {
                return;
            }

            // One serving is read from config at drink time. With 0.5 servings and a servingPoints
            // of 4, the drink restores 2 points.
            Thirst.drink(player, servings * RadiationConfig.get().thirst.servingPoints, 0);
        }
    }

    /**
     * Registered when the class loads. Persistent so it is saved with the stack,
     * network-synchronized so clients see it.
     */
    public static final DataComponentType<Hydration> HYDRATION =
            Registry.register(
                    BuiltInRegistries.DATA_COMPONENT_TYPE,
                    RadiationMod.id("hydration"),
                    DataComponentType.<Hydration>builder()
                            .persistent(Hydration.CODEC)
                            .networkSynchronized(Hydration.STREAM_CODEC)
                            .build());

    public static void init() {
        // Vanilla drinks that quench thirst, in servings.
        DefaultItemComponentEvents.MODIFY.register(context -> {
            // This is a default component of every potion item, not only water bottles, so any
            // potion quenches one serving.
            context.modify(Items.POTION, b -> b.set(HYDRATION, new Hydration(1f)));
            context.modify(Items.MILK_BUCKET, b -> b.set(HYDRATION, new Hydration(1f)));
            context.modify(Items.HONEY_BOTTLE, b -> b.set(HYDRATION, new Hydration(0.5f)));
            context.modify(
                    List.of(
                            Items.MUSHROOM_STEW,
                            Items.BEETROOT_SOUP,
                            Items.RABBIT_STEW,
                            Items.SUSPICIOUS_STEW),
                    (b, item) -> b.set(HYDRATION, new Hydration(0.5f)));
        });

        // Bottle a contaminated water block; the filled bottle carries the water's dose.
        // Clean water passes through to vanilla bottle filling.
        UseItemCallback.EVENT.register((player, level, hand) -> {
            var stack = player.getItemInHand(hand);
            // Anything but a glass bottle, and every client-side use, returns PASS, leaving the
            // use to vanilla.
            if (!stack.is(Items.GLASS_BOTTLE) || !(level instanceof ServerLevel server)
                    || !(player instanceof ServerPlayer sp)) {
                return InteractionResult.PASS;
            }

            // SOURCE_ONLY: flowing water is not hit, so only source blocks can be bottled here.
            var water = lookingAtWater(sp, ClipContext.Fluid.SOURCE_ONLY);
            // mayInteract keeps the level's interaction rules for that position in force. A
            // refusal falls through to vanilla.
            if (water == null || !level.mayInteract(player, water)) {
                return InteractionResult.PASS;
            }

            var rads = Thirst.waterRads(server, water);
            // Uncontaminated water is left to vanilla filling, so clean bottles carry no dose
            // component.
            if (rads <= 0) {
                return InteractionResult.PASS;
            }

            // The result is an ordinary water potion plus contamination, so isWater still
            // recognises it.
            var filled = PotionContents.createItemStack(Items.POTION, Potions.WATER);
            FoodContamination.set(filled, rads);
            level.playSound(player, player.getX(), player.getY(), player.getZ(), SoundEvents.BOTTLE_FILL, SoundSource.NEUTRAL, 1f, 1f);
            level.gameEvent(player, GameEvent.FLUID_PICKUP, water);
            player.awardStat(Stats.ITEM_USED.get(Items.GLASS_BOTTLE));
            // createFilledResult takes one bottle from the stack and hands back the filled bottle
            // in place or alongside it.
            player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, filled));
            // SUCCESS ends handling, so vanilla does not also fill a bottle.
            return InteractionResult.SUCCESS;
        });
    }

    /**
     * Whether {@code stack} is a water item: a water bottle, the purifier's water, or a canteen
     * of any fill.
     */
    public static boolean isWater(ItemStack stack) {
        if (stack.is(Items.POTION)) {
            var contents = stack.get(DataComponents.POTION_CONTENTS);
            // A potion with no contents, or any potion other than water, is not water.
            return contents != null && contents.is(Potions.WATER);
        }
        // The purifier's own output, and canteens.
        return stack.is(PurifierBlocks.DIRTY_WATER)
                || stack.is(PurifierBlocks.PURIFIED_WATER)
                || stack.getItem() instanceof CanteenItem;
    }

    /**
     * Whether {@code stack} is water with something left in it: a canteen counts only while it
     * has servings.
     */
    public static boolean holdsWater(ItemStack stack) {
        // Non-canteen water items always count. A canteen counts only with at least one serving.
        return isWater(stack)
                && (!(stack.getItem() instanceof CanteenItem) || CanteenItem.servings(stack) > 0);
    }

    /** The water block under the crosshair, or null. */
    public static @Nullable BlockPos lookingAtWater(Player player, ClipContext.Fluid fluid) {
        var from = player.getEyePosition();
        // The ray reaches as far as the player can interact with blocks.
        var to = from.add(player.getViewVector(1f).scale(player.blockInteractionRange()));
        var hit = player.level().clip(new ClipContext(
                from, to, ClipContext.Block.OUTLINE, fluid, player));
        if (hit.getType() != HitResult.Type.BLOCK) {
            return null;
        }

        var pos = hit.getBlockPos();
        // The hit may be a non-water block. A waterlogged block has a water fluid state, so it
        // counts.
        return player.level().getFluidState(pos).is(FluidTags.WATER) ? pos : null;
    }
}
