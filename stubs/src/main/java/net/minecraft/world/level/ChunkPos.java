// Stand-in for Minecraft.
package net.minecraft.world.level;

public final class ChunkPos {
	private ChunkPos() {}
	public static long pack(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }
}
