// Stand-in for Minecraft.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

public final class Potions {
	/**
	 * Only water here; the game has many potions.
	 */
	public static final Holder<String> WATER = Holder.direct("water");
}
