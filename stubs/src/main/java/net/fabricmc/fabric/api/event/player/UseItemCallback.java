// Stand-in for Fabric API.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

@FunctionalInterface public interface UseItemCallback {
	Event<UseItemCallback> EVENT = new Event<>(all -> (p, l, h) -> {
		for (UseItemCallback c : all.get()) {
			InteractionResult r = c.interact(p, l, h);
			if (r != InteractionResult.PASS) return r;
		}
		return InteractionResult.PASS;
	});
	InteractionResult interact(Player player, Level level, InteractionHand hand);
}
