// Stand-in for Minecraft.
package net.minecraft.world.level.material;

public final class MapColor {
	public static final MapColor NONE = new MapColor(0);
	public static final MapColor STONE = new MapColor(0x707070);
	public static final MapColor METAL = new MapColor(0xA7A7A7);
	public static final MapColor WATER = new MapColor(0x4040FF);
	public static final MapColor COLOR_RED = new MapColor(0x993333);
	public final int col;
	private MapColor(int col) { this.col = col; }
}
