package dev.radiation.client;

import net.minecraft.client.Minecraft;

/** Geiger counter clicks, faster as the dose rate rises. */
public final class GeigerCounterSound {
    private GeigerCounterSound() {}

    public static void tick(Minecraft mc) {
    }
}
