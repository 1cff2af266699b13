// Stand-in for Minecraft.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public final class MenuScreens {
	private MenuScreens() {}
	private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();
	public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
		SCREENS.put(type, constructor);
	}
	/** Makes the client's copy of the menu and opens its screen. */
	@SuppressWarnings({"unchecked", "rawtypes"}) public static void create(MenuType<?> type, Minecraft minecraft, int id, Component title) {
		ScreenConstructor constructor = SCREENS.get(type);
		// Throws when no screen is registered, unlike Minecraft, which logs a warning and opens
		// nothing.
		if (constructor == null) throw new IllegalStateException("No screen registered for menu type " + type);
		AbstractContainerMenu menu = type.create(id, minecraft.player.getInventory());
		minecraft.player.containerMenu = menu;
		minecraft.gui.setScreen(constructor.create(menu, minecraft.player.getInventory(), title));
	}
	@FunctionalInterface public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
		U create(T menu, Inventory inventory, Component title);
	}
}
