// Stand-in for Minecraft.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

public class BlockPosArgument implements ArgumentType<Coordinates> {
	private static final SimpleCommandExceptionType INCOMPLETE = new SimpleCommandExceptionType(new LiteralMessage("Incomplete (expected 3 coordinates)"));
	public static BlockPosArgument blockPos() { return new BlockPosArgument(); }
	public static BlockPos getBlockPos(CommandContext<CommandSourceStack> context, String name) {
		return context.getArgument(name, Coordinates.class).getBlockPos(context.getSource());
	}
	/**
	 * Accepts only absolute and ~ coordinates, so the ^ local form, which Minecraft accepts, fails
	 * here.
	 */
	@Override public Coordinates parse(StringReader reader) throws CommandSyntaxException {
		boolean[] relative = new boolean[3];
		double[] values = new double[3];
		for (int i = 0; i < 3; i++) {
			if (i > 0) {
				if (!reader.canRead() || reader.peek() != ' ') throw INCOMPLETE.createWithContext(reader);
				reader.skip();
			}
			if (!reader.canRead()) throw INCOMPLETE.createWithContext(reader);
			relative[i] = reader.peek() == '~';
			if (relative[i]) reader.skip();
			if (!relative[i]) values[i] = reader.readInt();
			else if (reader.canRead() && reader.peek() != ' ') values[i] = reader.readDouble();
		}
		return new Coordinates(relative, values);
	}
}
