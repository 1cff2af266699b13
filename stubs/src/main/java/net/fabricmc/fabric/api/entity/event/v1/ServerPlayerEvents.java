// Stand-in for Fabric API.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayerEvents {
	private ServerPlayerEvents() {}
	public static final Event<AfterRespawn> AFTER_RESPAWN = new Event<>(all -> (o, n, a) -> all.get().forEach(l -> l.afterRespawn(o, n, a)));
	@FunctionalInterface public interface AfterRespawn {
		void afterRespawn(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive);
	}
}
