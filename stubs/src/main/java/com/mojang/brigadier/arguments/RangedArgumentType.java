// Stand-in for Brigadier.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.*;
import com.mojang.brigadier.exceptions.*;

class RangedArgumentType<T extends Number> implements ArgumentType<T> {
	private static final DynamicCommandExceptionType OUT_OF_RANGE =
		new DynamicCommandExceptionType(text -> new LiteralMessage(text + ""));
	private final String kind;
	private final T min;
	private final T max;
	private final ArgumentType<T> readValue;
	RangedArgumentType(String kind, T min, T max, ArgumentType<T> readValue) {
		this.kind = kind;
		this.min = min;
		this.max = max;
		this.readValue = readValue;
	}
	@Override public T parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		T value = readValue.parse(reader);
		double v = value.doubleValue();
		String bound = v < min.doubleValue() ? "less than " + min : v > max.doubleValue() ? "more than " + max : null;
		if (bound == null) return value;
		reader.setCursor(start);
		throw OUT_OF_RANGE.createWithContext(reader, kind + " must not be " + bound + ", found " + value);
	}
}
