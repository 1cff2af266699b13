// Stand-in for Fabric API.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
	private ServerLifecycleEvents() {}
	public static final Event<ServerStarted> SERVER_STARTED = new Event<>(all -> s -> all.get().forEach(l -> l.onServerStarted(s)));
	public static final Event<ServerStopping> SERVER_STOPPING = new Event<>(all -> s -> all.get().forEach(l -> l.onServerStopping(s)));
	public static final Event<ServerStopped> SERVER_STOPPED = new Event<>(all -> s -> all.get().forEach(l -> l.onServerStopped(s)));
	public static final Event<AfterSave> AFTER_SAVE = new Event<>(all -> (s, f, o) -> all.get().forEach(l -> l.onAfterSave(s, f, o)));
	public static final Event<EndDataPackReload> END_DATA_PACK_RELOAD = new Event<>(all -> (s, r, ok) -> all.get().forEach(l -> l.endDataPackReload(s, r, ok)));
	@FunctionalInterface public interface ServerStarted {
		void onServerStarted(MinecraftServer server);
	}
	@FunctionalInterface public interface ServerStopping {
		void onServerStopping(MinecraftServer server);
	}
	@FunctionalInterface public interface ServerStopped {
		void onServerStopped(MinecraftServer server);
	}
	@FunctionalInterface public interface AfterSave {
		void onAfterSave(MinecraftServer server, boolean flush, boolean force);
	}
	@FunctionalInterface public interface EndDataPackReload {
		/**
		 * The resource manager is typed Object here, unlike Fabric API, which passes a
		 * LifecycledResourceManager.
		 */
		void endDataPackReload(MinecraftServer server, Object resourceManager, boolean success);
	}
}
