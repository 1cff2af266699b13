// Stand-in for Minecraft.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
	public final List<LocalPlayer> players = new ArrayList<>();
	public ClientLevel(ResourceKey<Level> dimension, List<BlockState> layers) { super(true, dimension, layers); }
	@Override public List<LocalPlayer> players() { return players; }
}
