// Stand-in for Minecraft.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.screens.Screen;
import org.jspecify.annotations.Nullable;

public class Gui {
	public static final int WIDTH = 427;
	public static final int HEIGHT = 240;
	private final Minecraft minecraft;
	private @Nullable Screen screen;
	public final Hud hud = new Hud();
	public static class Hud {
		private boolean hidden;
		private int guiTicks;
		public boolean isHidden() { return hidden; }
		public void setHidden(boolean hidden) { this.hidden = hidden; }
		public int getGuiTicks() { return guiTicks; }
	}
	public Gui(Minecraft minecraft) { this.minecraft = minecraft; }
	public @Nullable Screen screen() { return screen; }
	public void setScreen(@Nullable Screen next) {
		if (screen != null) screen.removed();
		screen = next;
		// Always uses the fixed 427 by 240 size, unlike Minecraft, which passes the window's
		// scaled GUI size.
		if (next != null) next.init(minecraft, WIDTH, HEIGHT);
	}
	public void tick() {
		hud.guiTicks++;
		if (screen != null) screen.tick();
	}
	/** One frame: every HUD element in order, then the open screen. */
	public GuiGraphicsExtractor extractFrame() {
		GuiGraphicsExtractor g = new GuiGraphicsExtractor(WIDTH, HEIGHT);
		for (HudElement element : HudElementRegistry.elements()) element.extractRenderState(g, DeltaTracker.ONE);
		if (screen != null) screen.extractRenderState(g, 0, 0, 1.0F);
		return g;
	}
}
