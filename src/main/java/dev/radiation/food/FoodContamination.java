/*
 * Attaches a rads value to item stacks as a data component that is saved with the stack and sent
 * to clients, and doses the player when the stack is consumed. Dose is both the stored value and
 * the consume listener. of, set, fine and format read, write, round and show that value.
 */
package dev.radiation.food;

import com.mojang.serialization.Codec;

import dev.radiation.RadiationMod;
import dev.radiation.config.RadiationConfig;
import dev.radiation.thirst.Thirst;

import io.netty.buffer.ByteBuf;

import java.util.Locale;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.ConsumableListener;

/**
 * The dose a stack of food or drink carries, in rads. Consuming it passes the rads to the
 * drinker.
 */
public final class FoodContamination {
    private FoodContamination() {}

    /** Doses are kept to a thousandth of a rad. */
    private static final float STEP = 1000F;

    public record Dose(float rads) implements ConsumableListener {
        /**
         * Both codecs carry the bare float, so on disk and on the wire a dose is just its rads
         * number.
         */
        public static final Codec<Dose> CODEC = Codec.FLOAT.xmap(Dose::new, Dose::rads);
        public static final StreamCodec<ByteBuf, Dose> STREAM_CODEC = ByteBufCodecs.FLOAT.map(Dose::new, Dose::rads);

        @Override
        public void onConsume(Level level, LivingEntity user, ItemStack stack, Consumable consumable) {
            // Only the server doses, and only players; the thirst part of a drink is Hydration's.
            if (level.isClientSide() || !(user instanceof ServerPlayer player) || !RadiationConfig.get().food.enabled) {
                return;
            }
            Thirst.drink(player, 0F, rads);
        }
    }

    /** Persistent so it is saved with the stack, synced so tooltips can show it. */
    public static final DataComponentType<Dose> CONTAMINATION = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            RadiationMod.id("contamination"),
            DataComponentType.<Dose>builder().persistent(Dose.CODEC).networkSynchronized(Dose.STREAM_CODEC).build());

    /** Forces the class, and with it the component registration, to load at mod init. */
    public static void init() {}

    /** @return The rads the stack carries, 0 for a clean one. */
    public static float of(ItemStack stack) {
        Dose dose = stack.get(CONTAMINATION);
        return dose == null ? 0F : dose.rads();
    }

    /** Sets the dose; 0 or less makes the stack clean. */
    public static void set(ItemStack stack, float rads) {
        // Removing the component, rather than storing 0, leaves a cleaned stack with the same
        // components as a fresh clean one, so the two can still stack together.
        if (rads > 0F) {
            stack.set(CONTAMINATION, new Dose(rads));
        } else {
            stack.remove(CONTAMINATION);
        }
    }

    /** Rounds to the step doses are kept at. */
    public static float fine(float v) {
        // For example, 0.12345 becomes round(123.45) = 123, then 0.123. Anything under 0.0005
        // rounds to 0, which set then treats as clean.
        return Math.round(v * STEP) / STEP;
    }

    /** The dose as a player reads it. */
    public static String format(float rads) {
        // Three places, the same precision fine rounds to, with a dot as the separator in every
        // language.
        return String.format(Locale.ROOT, "%.3f", rads);
    }
}
