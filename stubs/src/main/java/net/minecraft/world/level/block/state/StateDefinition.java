// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
	private final O owner;
	private final List<Property<?>> properties;
	private StateDefinition(O owner, List<Property<?>> properties) {
		this.owner = owner;
		this.properties = properties;
	}
	/** The state with every property at its first value. */
	@SuppressWarnings("unchecked") public S any() {
		Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
		for (Property<?> p : properties) values.put(p, p.getPossibleValues().get(0));
		// Builds a new state per call; Minecraft returns a stored one.
		return (S) new BlockState((Block) owner, values);
	}
	public static final class Builder<O, S> {
		private final O owner;
		private final List<Property<?>> properties = new ArrayList<>();
		public Builder(O owner) { this.owner = owner; }
		public Builder<O, S> add(Property<?>... props) {
			properties.addAll(List.of(props));
			return this;
		}
		public StateDefinition<O, S> create() { return new StateDefinition<>(owner, List.copyOf(properties)); }
	}
}
