// Stand-in for Minecraft: the potion types the mod uses.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

public final class Potions {
	private Potions() {}
	public static final Holder<Potion> WATER = Holder.direct(new Potion("water"));
}
