package dev.radiation.thirst;

import com.mojang.serialization.Codec;

import dev.radiation.RadiationMod;
import dev.radiation.config.RadiationConfig;
import dev.radiation.food.FoodContamination;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * The canteen: a reusable vessel you fill from a water source and drink from serving by serving.
 * The water inside carries the rads of what it was filled from, mixed with what was already in
 * it. The servings count lives in {@link #WATER}; the contamination lives on the stack
 * ({@link FoodContamination}).
 */
public class CanteenItem extends Item {

    /**
     * Registered at class load. Persisted as an int and synced as a VarInt, so the client's bar
     * sees the servings.
     */
    public static final DataComponentType<Integer> WATER = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, RadiationMod.id("canteen_water"), DataComponentType.<Integer>builder().persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT).build());

    /** @return The servings currently in the canteen. */
    public static int servings(final ItemStack stack) {
        // A stack without the component reads as an empty canteen.
        return stack.getOrDefault(CanteenItem.WATER, 0);
    }

    /** @return The tank size, servings. */
    public static int capacity() {
        return RadiationConfig.get().thirst.canteenServings;
    }

    /**
     * Tops the canteen up by (up to) servings' worth, mixing the poured-in rads with the
     * contamination already inside, weighted by servings.
     *
     * @return How many servings were actually added.
     */
    public static int fill(final ItemStack stack, final int servings, final float rads) {
        final int had = CanteenItem.servings(stack);
        // Clamped to the room left. A canteen holding more than a lowered config capacity gets add
        // <= 0 and stays unchanged.
        final int add = Math.min(servings, CanteenItem.capacity() - had);
        if (add <= 0) {
            return 0;
        }
        // A mean weighted by servings. For example, 2 servings at 10 plus 3 at 0 gives 20 / 5 = 4.
        // Here had + add is at least 1.
        final float mixed = (FoodContamination.of(stack) * had + rads * add) / (had + add);
        stack.set(CanteenItem.WATER, had + add);
        FoodContamination.set(stack, FoodContamination.fine(mixed));
        return add;
    }

    /**
     * Takes one serving's worth, if left, clearing the contamination if that was the last of it.
     *
     * @return The rads in the taken serving, or {@code -1} if the canteen was dry.
     */
    public static float take(final ItemStack stack) {
        final int had = CanteenItem.servings(stack);
        if (had <= 0) {
            return -1F;
        }
        final float rads = FoodContamination.of(stack);
        stack.set(CanteenItem.WATER, had - 1);
        // The dry canteen loses its rads, so its bar and state read as clean.
        if (had == 1) {
            FoodContamination.set(stack, 0F);
        }
        return rads;
    }

    public CanteenItem(final Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(final Level level, final Player player, final InteractionHand hand) {
        final ItemStack stack = player.getItemInHand(hand);

        //Not full: fill from the water source in front of the player; else drink.
        final BlockPos water = WaterSources.lookingAtWater(player, ClipContext.Fluid.SOURCE_ONLY);
        // Only a canteen that is not full fills. A full canteen aimed at water falls through to
        // drinking.
        if (water != null && level.mayInteract(player, water) && CanteenItem.servings(stack) < CanteenItem.capacity()) {
            // Only the server changes the stack. The client still plays the sound and reports
            // success.
            if (level instanceof final ServerLevel server) {
                // Passing the capacity as the amount tops the canteen up in one use.
                CanteenItem.fill(stack, CanteenItem.capacity(), Thirst.waterRads(server, water));
                level.gameEvent(player, GameEvent.FLUID_PICKUP, water);
            }
            level.playSound(player, player.getX(), player.getY(), player.getZ(), SoundEvents.BOTTLE_FILL, SoundSource.NEUTRAL, 1F, 0.8F);
            return InteractionResult.SUCCESS;
        }

        if (CanteenItem.servings(stack) <= 0) {
            return InteractionResult.PASS;
        }
        // Drinking is refused at full thirst outside creative. It is always allowed while thirst
        // is disabled.
        if (Thirst.enabled(player) && Thirst.get(player) >= Thirst.MAX && !player.isCreative()) {
            //Full: don't waste the water.
            return InteractionResult.FAIL;
        }

        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public ItemStack finishUsingItem(final ItemStack stack, final Level level, final LivingEntity user) {
        if (user instanceof final ServerPlayer player) {
            // -1 means the canteen was dry, so nothing is drunk and no drink sound plays.
            final float rads = CanteenItem.take(stack);
            if (rads >= 0F) {
                Thirst.drink(player, RadiationConfig.get().thirst.servingPoints, rads);
                level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.GENERIC_DRINK.value(), SoundSource.PLAYERS, 0.6F, 1F);
            }
        }
        user.gameEvent(GameEvent.DRINK);
        // The same stack comes back, so the canteen is never used up.
        return stack;
    }

    @Override
    public void onUseTick(final Level level, final LivingEntity user, final ItemStack stack, final int ticksRemaining) {
        //Drinking: a gulp sound every 8 ticks of use.
        if (!level.isClientSide() && ticksRemaining % 8 == 0 && ticksRemaining > 0) {
            level.playSound(null, user.getX(), user.getY(), user.getZ(), SoundEvents.GENERIC_DRINK.value(), SoundSource.PLAYERS, 0.35F, 0.9F + level.getRandom().nextFloat() * 0.2F);
        }
    }

    @Override
    public int getUseDuration(final ItemStack stack, final LivingEntity user) {
        return 32;
    }

    @Override
    public ItemUseAnimation getUseAnimation(final ItemStack stack) {
        return ItemUseAnimation.DRINK;
    }

    @Override
    public boolean isBarVisible(final ItemStack stack) {
        return true;
    }

    @Override
    public int getBarWidth(final ItemStack stack) {
        // A 13 px bar. For example, 2 of 4 servings gives 6.5, which rounds to 7. The clamp covers
        // a canteen over capacity.
        return Math.round(13F * Math.clamp((float) CanteenItem.servings(stack) / CanteenItem.capacity(), 0F, 1F));
    }

    @Override
    public int getBarColor(final ItemStack stack) {
        // Green while contaminated, blue for clean water.
        return FoodContamination.of(stack) > 0F ? 0x7FBF2F : 0x3F76E4;
    }
}
