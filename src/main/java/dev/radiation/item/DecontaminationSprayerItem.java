/*
 * Holding this item either refills a water tank stored on the stack or sprays contamination off
 * the ground. use() refills when the player aims at a water source and otherwise starts a hold.
 * During the hold, onUseTick() fires one burst every BURST_TICKS ticks. Each burst raycasts the
 * ground and calls Contamination.wash on the server, takes one unit of water and sends particles,
 * sound and a status message. The stored water count and the configured tank size together drive
 * the refill check, the empty check and the durability-style bar.
 */
package dev.radiation.item;

import com.mojang.serialization.Codec;

import dev.radiation.RadiationMod;
import dev.radiation.config.RadiationConfig;
import dev.radiation.world.Contamination;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Decon sprayer: refills at any water source, then sprays to wash the surface. Continuous
 * (held) use keeps washing every few ticks; each burst washes around the aimed spot with
 * {@code sprayWashes} and consumes 1 water (except in creative). The bar shows the remaining tank water.
 */
public class DecontaminationSprayerItem extends Item {
    /**
     * Saved with the stack and synced to clients as a var-int, so the bar shown on the client
     * follows the water spent on the server.
     */
    public static final DataComponentType<Integer> WATER = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            RadiationMod.id("sprayer_water"), DataComponentType.<Integer>builder().persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT).build());

    /**
     * One burst every 5 ticks; at Minecraft's 20 ticks per second that is four bursts a second.
     */
    private static final int BURST_TICKS = 5;

    public DecontaminationSprayerItem(Properties props) { super(props); }

    /**
     * A stack that has never been filled has no component and reads as 0, so it counts as empty.
     */
    public static int water(ItemStack s) { return s.getOrDefault(WATER, 0); }

    /**
     * The tank size is read from the config on every call, so a config change affects refills and
     * the bar straight away.
     */
    private static int tank() { return RadiationConfig.get().contamination.sprayerTank; }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.SOURCE_ONLY); // raycast the water
        if (hit.getType() == HitResult.Type.BLOCK && level.getFluidState(hit.getBlockPos()).is(FluidTags.WATER)) {
            // Refilling always tops up to the full tank, not by a fixed amount; a stack already at
            // or above the tank size gets PASS.
            if (water(held) < tank()) {
                held.set(WATER, tank());
                level.playSound(player, player.getX(), player.getY(), player.getZ(), SoundEvents.BUCKET_FILL, SoundSource.PLAYERS, 1f, 1f);
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.PASS;
        }
        // This is checked only after the water branch, so aiming at a water source never sprays.
        if (water(held) <= 0) {
            if (player instanceof ServerPlayer sp) sp.sendOverlayMessage(Component.translatable("message.radiation.sprayer.empty").withStyle(ChatFormatting.YELLOW));
            return InteractionResult.FAIL;
        }
        player.startUsingItem(hand); // begin the spray hold
        return InteractionResult.CONSUME;
    }

    @Override
    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remaining) {
        if (!(user instanceof Player player)) return;
        // Elapsed ticks are 72000 minus remaining, so a burst fires at elapsed 5, 10, 15 and so
        // on, and the ticks between are skipped.
        if ((getUseDuration(stack, user) - remaining) % BURST_TICKS != 0) return; // pace the jets
        if (water(stack) <= 0) { user.releaseUsingItem(); return; } // dry sprayer ends the hold
        BlockHitResult ground = getPlayerPOVHitResult(level, player, ClipContext.Fluid.NONE);
        if (ground.getType() != HitResult.Type.BLOCK) return;
        // The washed area is centred on the block above the one struck, the space resting on the
        // surface.
        BlockPos centre = ground.getBlockPos().above(); // the surface above the struck block
        // The client stops here, so washing and spending water happen only on the server.
        if (!(level instanceof ServerLevel sl)) return;
        RadiationConfig.Contamination cfg = RadiationConfig.get().contamination;
        float washed = Contamination.wash(sl, centre, cfg.sprayRadius, cfg.sprayWashes, cfg.runoffToWater);
        // Water is spent after washing, so the last unit still gives a full burst; creative
        // players spend none.
        if (!player.getAbilities().instabuild) stack.set(WATER, water(stack) - 1);

        // A visible jet: droplets streak from the nozzle to the struck spot, and a splash of water
        // puffs up where the surface was washed.
        Vec3 nozzle = player.getEyePosition().add(player.getLookAngle().scale(0.8)).add(0, -0.3, 0);
        Vec3 hitPos = ground.getLocation();
        // t runs from 1/7 to 6/7, leaving out both ends, so the six droplet puffs sit strictly
        // between the nozzle and the hit point.
        for (int i = 0; i < 6; i++) {
            double t = (i + 1) / 7.0;
            sl.sendParticles(ParticleTypes.SPLASH, Mth.lerp(t, nozzle.x, hitPos.x), Mth.lerp(t, nozzle.y, hitPos.y),
                    Mth.lerp(t, nozzle.z, hitPos.z), 2, 0.05, 0.05, 0.05, 0.02);
        }
        // The splash spread grows with the spray radius; a radius of 3 spreads it 1.2 blocks each
        // way.
        sl.sendParticles(ParticleTypes.SPLASH, hitPos.x, hitPos.y + 0.1, hitPos.z, 25, cfg.sprayRadius * 0.4, 0.05, cfg.sprayRadius * 0.4, 0.1);
        sl.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.WATER.defaultBlockState()), hitPos.x, hitPos.y + 0.1, hitPos.z, 8, 0.6, 0.05, 0.6, 0.1);
        sl.playSound(null, hitPos.x, hitPos.y, hitPos.z, SoundEvents.WEATHER_RAIN, SoundSource.PLAYERS, 0.5f, 1.6f);
        // Shows the amount washed to three decimals with the water left; AQUA when something was
        // washed, GRAY otherwise.
        if (player instanceof ServerPlayer sp)
            sp.sendOverlayMessage(Component.translatable("message.radiation.sprayer.washed", String.format(Locale.ROOT, "%.3f", washed), water(stack), tank()).withStyle(washed > 0 ? ChatFormatting.AQUA : ChatFormatting.GRAY));
    }

    @Override public int getUseDuration(ItemStack stack, LivingEntity user) { return 72000; }
    @Override public ItemUseAnimation getUseAnimation(ItemStack stack) { return ItemUseAnimation.NONE; }
    @Override public boolean isBarVisible(ItemStack stack) { return true; }
    /**
     * Fill ratio scaled to 13 pixels and clamped, so overfull stacks show a full bar; for example,
     * 5 of 10 gives 6.5, which rounds to 7.
     */
    @Override public int getBarWidth(ItemStack stack) { return Math.round(13f * Math.clamp((float) water(stack) / tank(), 0, 1)); }
    @Override public int getBarColor(ItemStack stack) { return 0x3F76E4; }
}
