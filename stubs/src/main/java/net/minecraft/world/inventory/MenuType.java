// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public final class MenuType<T extends AbstractContainerMenu> {
	private final MenuSupplier<T> constructor;
	/**
	 * Flags ignored here; the game keeps required features.
	 */
	public MenuType(MenuSupplier<T> constructor, Object flags) { this.constructor = constructor; }
	public T create(int id, Inventory inventory) { return constructor.create(id, inventory); }
	@FunctionalInterface public interface MenuSupplier<T extends AbstractContainerMenu> {
		T create(int id, Inventory inventory);
	}
}
