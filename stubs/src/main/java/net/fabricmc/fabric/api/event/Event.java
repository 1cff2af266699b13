// Stand-in for Fabric API.
package net.fabricmc.fabric.api.event;

import java.util.*;
import java.util.function.Function;

public final class Event<T> {
	private final List<T> listeners = new ArrayList<>();
	private final T invoker;
	/** The factory gets a snapshot supplier of the listeners, in registration order. */
	public Event(Function<java.util.function.Supplier<List<T>>, T> invokerFactory) {
		invoker = invokerFactory.apply(() -> List.copyOf(listeners));
	}
	public void register(T listener) { listeners.add(listener); }
	public T invoker() { return invoker; }
}
