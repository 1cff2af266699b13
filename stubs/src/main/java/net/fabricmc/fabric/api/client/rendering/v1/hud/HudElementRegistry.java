// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.*;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
	private HudElementRegistry() {}
	/**
	 * Only three vanilla entries, so attaching after another vanilla id throws here, unlike Fabric
	 * API.
	 */
	private static final List<Map.Entry<Identifier, HudElement>> ELEMENTS = new ArrayList<>(List.of(
			Map.entry(VanillaHudElements.HEALTH_BAR, (g, d) -> { }),
			Map.entry(VanillaHudElements.FOOD_BAR, (g, d) -> { }),
			Map.entry(VanillaHudElements.CHAT, (g, d) -> { })));
	public static void addLast(Identifier id, HudElement element) { ELEMENTS.add(Map.entry(id, element)); }
	public static void attachElementAfter(Identifier after, Identifier id, HudElement element) {
		for (int i = 0; i < ELEMENTS.size(); i++) {
			if (ELEMENTS.get(i).getKey().equals(after)) {
				ELEMENTS.add(i + 1, Map.entry(id, element));
				return;
			}
		}
		throw new IllegalArgumentException("No HUD element " + after);
	}
	public static List<HudElement> elements() { return ELEMENTS.stream().map(Map.Entry::getValue).toList(); }
}
