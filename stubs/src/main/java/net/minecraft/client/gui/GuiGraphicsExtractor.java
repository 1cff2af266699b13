// Stand-in for Minecraft.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
	/** One draw call: a sprite (text is its id), a fill, a gradient, an outline or text. */
	public record Drawn(String kind, int x, int y, int w, int h, int color, String text) {
	}
	private final List<Drawn> drawn = new ArrayList<>();
	private final int width;
	private final int height;
	private int ox;
	private int oy;
	public GuiGraphicsExtractor(int width, int height) {
		this.width = width;
		this.height = height;
	}
	public List<Drawn> drawn() { return drawn; }
	public int guiWidth() { return width; }
	public int guiHeight() { return height; }
	/** Moves later draws by this much. */
	public void translate(int dx, int dy) {
		ox += dx;
		oy += dy;
	}
	private void add(String kind, int x, int y, int w, int h, int color, String text) {
		drawn.add(new Drawn(kind, x + ox, y + oy, w, h, color, text));
	}
	public void blitSprite(Object pipeline, Identifier sprite, int x, int y, int w, int h) {
		add("sprite", x, y, w, h, -1, sprite.toString());
	}
	public void fill(int x0, int y0, int x1, int y1, int color) { add("fill", x0, y0, x1 - x0, y1 - y0, color, ""); }
	/**
	 * Keeps only the top colour and drops the bottom one, unlike Minecraft, which blends between
	 * them.
	 */
	public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) { add("gradient", x0, y0, x1 - x0, y1 - y0, top, ""); }
	public void outline(int x, int y, int w, int h, int color) { add("outline", x, y, w, h, color, ""); }
	/**
	 * The shadow flag is ignored here, unlike Minecraft, which draws a shadow when it is true.
	 */
	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		add("text", x, y, font.width(text), font.lineHeight, color, text);
	}
	public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
		text(font, text.getString(), x, y, color, shadow);
	}
	public void text(Font font, String text, int x, int y, int color) { text(font, text, x, y, color, true); }
	public void text(Font font, Component text, int x, int y, int color) { text(font, text.getString(), x, y, color, true); }
}
