// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> implements Iterable<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<Identifier, T> byId = new LinkedHashMap<>();
	private final Map<T, Identifier> ids = new IdentityHashMap<>();
	public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
	/**
	 * Never frozen here, so late registration works, unlike the game's built-in registries.
	 */
	public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
		if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration of " + id + " in " + registry.key.identifier());
		registry.byId.put(id, value);
		registry.ids.put(value, id);
		return value;
	}
	public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		return register(registry, key.identifier(), value);
	}
	public T getValue(Identifier id) { return byId.get(id); }
	public Identifier getKey(T value) { return ids.get(value); }
	@Override public Iterator<T> iterator() { return byId.values().iterator(); }
}
