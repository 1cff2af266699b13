// Stand-in for Brigadier.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
	private final S source;
	private final Map<String, Object> arguments;
	public CommandContext(S source, Map<String, Object> arguments) {
		this.source = source;
		this.arguments = Map.copyOf(arguments);
	}
	public S getSource() { return source; }
	public <V> V getArgument(String name, Class<V> clazz) {
		Object value = arguments.get(name);
		if (!clazz.isInstance(value)) {
			// A primitive class such as int.class fails here; Brigadier maps it to its wrapper.
			throw new IllegalArgumentException("Argument '" + name + "' is missing or not of type " + clazz.getSimpleName());
		}
		return clazz.cast(value);
	}
}
