// Stand-in for Minecraft.
package net.minecraft;

public enum ChatFormatting {
	BLACK(0x000000), DARK_GREEN(0x00AA00), DARK_RED(0xAA0000), GOLD(0xFFAA00), GRAY(0xAAAAAA), DARK_GRAY(0x555555),
	GREEN(0x55FF55), AQUA(0x55FFFF), RED(0xFF5555), YELLOW(0xFFFF55), WHITE(0xFFFFFF);
	private final int color;
	ChatFormatting(int color) { this.color = color; }
	public Integer getColor() { return color; }
}
