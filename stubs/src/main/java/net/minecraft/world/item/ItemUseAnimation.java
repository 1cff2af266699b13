// Stand-in for Minecraft.
package net.minecraft.world.item;

public enum ItemUseAnimation {
	/**
	 * Fewer values than the game, which also has CROSSBOW and SPYGLASS.
	 */
	NONE, EAT, DRINK, BLOCK, BOW
}
