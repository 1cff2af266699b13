// Stand-in for Fabric API: which players see an attachment.
package net.fabricmc.fabric.api.attachment.v1;

import net.minecraft.server.level.ServerPlayer;

@FunctionalInterface public interface AttachmentSyncPredicate {
	boolean test(AttachmentTarget target, ServerPlayer player);
	static AttachmentSyncPredicate all() { return (target, player) -> true; }
	static AttachmentSyncPredicate targetOnly() { return (target, player) -> target == player; }
}
