// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private final Font font;
	private String value = "";
	private int maxLength = 32;
	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}
	public String getValue() { return value; }
	/**
	 * Only truncates to the limit, with no filter, cursor move or responder call, unlike
	 * Minecraft's EditBox.
	 */
	public void setValue(String text) { value = text.length() > maxLength ? text.substring(0, maxLength) : text; }
	@Override public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		g.fill(x, y, x + width, y + height, 0xFF000000);
		g.text(font, value, x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
	}
}
