// Stand-in for Minecraft.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
	private final Minecraft minecraft;
	public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }
	public GameType getPlayerMode() { return minecraft.player.gameMode(); }
	public boolean canHurtPlayer() {
		GameType mode = getPlayerMode();
		return mode == GameType.SURVIVAL || mode == GameType.ADVENTURE;
	}
}
