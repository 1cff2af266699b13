// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;
	public void updatePlayerAbilities(Abilities a) {
		a.mayfly = this == CREATIVE || this == SPECTATOR;
		a.instabuild = this == CREATIVE;
		a.invulnerable = this == CREATIVE || this == SPECTATOR;
		// Creative clears flying here, where the game leaves it as is; mayBuild is never set.
		a.flying = this == SPECTATOR;
	}
	public boolean isCreative() { return this == CREATIVE; }
}
