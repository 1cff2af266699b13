// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

public final class VanillaHudElements {
	private VanillaHudElements() {}
	public static final Identifier HEALTH_BAR = Identifier.withDefaultNamespace("health_bar");
	public static final Identifier FOOD_BAR = Identifier.withDefaultNamespace("food_bar");
	public static final Identifier CHAT = Identifier.withDefaultNamespace("chat");
}
