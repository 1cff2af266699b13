/*
 * Decides each client tick, at random, whether to play one click, using the last reported dose
 * rate and the client's settings.
 */
package dev.radiation.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;

/** Geiger counter clicks, faster as the dose rate rises. */
public final class GeigerCounterSound {
    private GeigerCounterSound() {}

    public static void tick(Minecraft mc) {
        if (!ClientConfig.get().geigerSound || mc.player == null) return;
        float rate = ClientRadiationState.rate;
        // At 3 rad/s the chance is 3/4, and at 9 rad/s it is 9/10. The same random source also
        // picks a pitch between 1.6 and 2.0, and the default 100 % volume plays at 0.5.
        RandomSource random = mc.level.getRandom();
        // The chance of a click each tick: none at rate 0, every other tick at 1 rad/s, nearly
        // every tick as the rate climbs.
        if (random.nextFloat() >= rate / (rate + 1F)) return;
        // 200 % is full loudness, the most a sound can play at.
        mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(),
                1.6F + random.nextFloat() * 0.4F, ClientConfig.get().geigerVolumePercent / 200F));
    }
}
