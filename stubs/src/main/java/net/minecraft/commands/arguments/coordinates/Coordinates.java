// Stand-in for Minecraft.
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public record Coordinates(boolean[] relative, double[] values) {
	public BlockPos getBlockPos(CommandSourceStack source) {
		Vec3 at = source.getPosition();
		double[] base = {at.x, at.y, at.z};
		int[] out = new int[3];
		// No ^ local axes, unlike the game.
		for (int i = 0; i < 3; i++) out[i] = (int) Math.floor(relative[i] ? base[i] + values[i] : values[i]);
		return new BlockPos(out[0], out[1], out[2]);
	}
}
