// Stand-in for Minecraft: the statistics the mod awards.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public final class Stats {
	private Stats() {}
	public static final StatType<Item> ITEM_USED = new StatType<>();
}
