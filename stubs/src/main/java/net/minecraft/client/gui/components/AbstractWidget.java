// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	private static final Font FONT = new Font();
	protected int x;
	protected int y;
	protected int width;
	protected int height;
	protected Component message;
	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}
	public Component getMessage() { return message; }
	public void setMessage(Component message) { this.message = message; }
	/**
	 * Always draws, with no visible check, unlike Minecraft's widgets, which skip drawing when
	 * hidden.
	 */
	public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		g.fill(x, y, x + width, y + height, 0xFF555555);
		g.text(FONT, message, x + 4, y + (height - 8) / 2, 0xFFFFFFFF);
	}
}
