/*
 * Draws two lines of text at the top left of the screen: the total rads to one decimal and the
 * dose rate to three. Both lines are tinted by the rate from ClientRadiationState.
 */
package dev.radiation.client;

import java.util.Locale;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** The rad meter: the rads so far and the dose rate. */
public final class RadMeterHud implements HudElement {
    @Override
    public void extractRenderState(GuiGraphicsExtractor g, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        // Hidden, like the thirst bar, until the server's settings arrive and while the HUD is hidden.
        if (!ClientRadiationState.received || mc.gui.hud.isHidden()) return;
        // Read once into a local, so the colour and the printed rate come from the same value even
        // if a status update lands mid-draw. A rate of exactly 1 is red.
        float rate = ClientRadiationState.rate;
        // Green below a tenth of a rad a second, yellow below one, red above.
        int color = rate < 0.1F ? 0xFF55FF55 : rate < 1F ? 0xFFFFFF55 : 0xFFFF5555;
        g.text(mc.font, Component.translatable("hud.radiation.rads",
                String.format(Locale.ROOT, "%.1f", ClientRadiationState.rads)), 4, 4, color);
        // Three places, so the faint rates of a contaminated patch still read above zero.
        g.text(mc.font, Component.translatable("hud.radiation.rate",
                String.format(Locale.ROOT, "%.3f", rate)), 4, 14, color);
    }
}
