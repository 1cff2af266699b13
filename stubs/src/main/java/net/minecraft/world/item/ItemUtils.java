// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public final class ItemUtils {
	private ItemUtils() {}
	/** Takes one empty container and hands back the filled one, in its place or into the inventory. */
	public static ItemStack createFilledResult(ItemStack empty, Player player, ItemStack filled) {
		if (player.hasInfiniteMaterials()) {
			player.getInventory().add(filled);
			return empty;
		}
		empty.shrink(1);
		if (empty.isEmpty()) return filled;
		// Unlike the game, a full inventory drops nothing here.
		player.getInventory().add(filled);
		return empty;
	}
}
