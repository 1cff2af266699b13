// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public final class ClientTickEvents {
	private ClientTickEvents() {}
	public static final Event<EndTick> END_CLIENT_TICK = new Event<>(all -> c -> all.get().forEach(l -> l.onEndTick(c)));
	@FunctionalInterface public interface EndTick {
		void onEndTick(Minecraft client);
	}
}
