// Stand-in for Minecraft.
package net.minecraft.world.level.gameevent;

public record GameEvent(String name) {
	public static final GameEvent FLUID_PICKUP = new GameEvent("fluid_pickup");
	public static final GameEvent DRINK = new GameEvent("drink");
	public static final GameEvent BLOCK_OPEN = new GameEvent("block_open");
	public static final GameEvent BLOCK_CLOSE = new GameEvent("block_close");
}
