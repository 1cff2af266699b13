// Stand-in for Brigadier.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class FloatArgumentType extends RangedArgumentType<Float> {
	private FloatArgumentType(float min, float max) { super("Float", min, max, reader -> reader.readFloat()); }
	public static FloatArgumentType floatArg() { return floatArg(-Float.MAX_VALUE); }
	public static FloatArgumentType floatArg(float min) { return floatArg(min, Float.MAX_VALUE); }
	public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }
	public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }
}
