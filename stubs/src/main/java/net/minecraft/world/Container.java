// Stand-in for Minecraft.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container {
	int getContainerSize();
	boolean isEmpty();
	ItemStack getItem(int slot);
	ItemStack removeItem(int slot, int amount);
	void setItem(int slot, ItemStack stack);
	void setChanged();
	boolean stillValid(Player player);
	default int getMaxStackSize() { return 99; }
	default boolean canPlaceItem(int slot, ItemStack stack) { return true; }
	/**
	 * Fixed 8-block reach here; the game uses the player's interaction range.
	 */
	static boolean stillValidBlockEntity(BlockEntity be, Player player) {
		return be.getLevel() != null && be.getLevel().getBlockEntity(be.getBlockPos()) == be
				&& player.position().distanceToSqr(be.getBlockPos().getCenter()) <= 8.0 * 8.0;
	}
}
