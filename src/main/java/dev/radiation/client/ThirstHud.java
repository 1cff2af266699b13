package dev.radiation.client;

import dev.radiation.RadiationMod;
import dev.radiation.thirst.Thirst;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudStatusBarHeightRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

/**
 * Vanilla-styled thirst bar: ten droplets attached after the food bar,
 * right-aligned at the same 91-px offset from the screen centre.
 */
public final class ThirstHud implements HudElement {
    public static final Identifier ID = RadiationMod.id("thirst_bar");
    private static final Identifier EMPTY = RadiationMod.id("hud/thirst_empty");
    private static final Identifier HALF = RadiationMod.id("hud/thirst_half");
    private static final Identifier FULL = RadiationMod.id("hud/thirst_full");

    private final RandomSource random = RandomSource.create();
    private int ticks;

    public static void register() {
        HudElementRegistry.attachElementAfter(VanillaHudElements.FOOD_BAR, ID, new ThirstHud());
        // Reserve a status-bar row on the right side while the bar is visible.
        HudStatusBarHeightRegistry.addRight(ID, p -> visible(p) ? 10 : 0);
    }

    /** Shared visibility rule, used both for drawing and for the reserved row height. */
    private static boolean visible(Player player) {
        Minecraft mc = Minecraft.getInstance();
        // The bar stays hidden until the server has sent settings, and wherever the game mode
        // cannot hurt the player.
        return Thirst.clientEnabled && ClientRadiationState.received
                && mc.gameMode != null && mc.gameMode.canHurtPlayer()
                && player == mc.getCameraEntity() && !mc.gui.hud.isHidden();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null || !visible(player)) return;

        ticks = mc.gui.hud.getGuiTicks();
        // Half points round up. For example, 13.2 becomes 14, which is seven full droplets.
        int thirst = (int) Math.ceil(Thirst.get(player));
        // the bar trembles while thirst is at or below the sprint threshold
        boolean shiver = thirst <= Thirst.clientSprintThreshold;

        int xRight = g.guiWidth() / 2 + 91;
        int y = g.guiHeight() - HudStatusBarHeightRegistry.getHeight(ID);

        // Seeding from the tick keeps the jitter the same across frames within a tick.
        random.setSeed(ticks * 312871L);
        for (int i = 0; i < 10; i++) {
            int yo = y;
            // The +1 keeps the divisor at 1 or more when thirst is 0. Lower thirst trembles more
            // often: thirst 6 trembles every 19 ticks, thirst 0 every tick.
            if (shiver && ticks % (thirst * 3 + 1) == 0) {
                // per-icon random offset
                yo += random.nextInt(3) - 1;
            }
            // Droplet 0 sits at the far right. Each further droplet is 8 px to the left, so the
            // 9-px icons overlap by one pixel. Droplet 9 is at xRight - 81.
            int xo = xRight - i * 8 - 9;
            g.blitSprite(RenderPipelines.GUI_TEXTURED, EMPTY, xo, yo, 9, 9);
            // Droplet i stands for points 2i+1 and 2i+2. With thirst 7, droplets 0 to 2 are full
            // and droplet 3 is half.
            if (i * 2 + 1 < thirst) {
                g.blitSprite(RenderPipelines.GUI_TEXTURED, FULL, xo, yo, 9, 9);
            } else if (i * 2 + 1 == thirst) {
                g.blitSprite(RenderPipelines.GUI_TEXTURED, HALF, xo, yo, 9, 9);
            }
        }
    }
}
