// Stand-in for Minecraft.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public final class Stats {
	public static final Type<Item> ITEM_USED = new Type<>();
	public static final class Type<T> {
		/**
		 * Returns the value unchanged here; Minecraft returns the matching Stat object.
		 */
		public Object get(T value) { return value; }
	}
}
