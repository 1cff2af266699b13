// Stand-in for Minecraft.
package net.minecraft.world.level.redstone;

/**
 * Holds nothing, unlike Minecraft's.
 */
public final class Orientation {
}
