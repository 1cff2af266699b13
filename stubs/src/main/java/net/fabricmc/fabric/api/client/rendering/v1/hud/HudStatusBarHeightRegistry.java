// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.*;
import java.util.function.ToIntFunction;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

public final class HudStatusBarHeightRegistry {
	private HudStatusBarHeightRegistry() {}
	private static final Map<Identifier, ToIntFunction<Player>> RIGHT = new LinkedHashMap<>();
	public static void addRight(Identifier id, ToIntFunction<Player> height) { RIGHT.put(id, height); }
	/** How far above the bottom of the screen the bar's row begins: the food bar, then earlier rows. */
	public static int getHeight(Identifier id) {
		int height = 39 + 10;
		for (Map.Entry<Identifier, ToIntFunction<Player>> e : RIGHT.entrySet()) {
			if (e.getKey().equals(id)) return height;
			height += e.getValue().applyAsInt(Minecraft.getInstance().player);
		}
		throw new IllegalArgumentException("No status bar " + id);
	}
}
