// Stand-in for Minecraft: where a neighbour update came from (not tracked here).
package net.minecraft.world.level.redstone;

public final class Orientation {
}
