// Stand-in for Minecraft.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.*;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
	private static final SimpleCommandExceptionType NOT_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
	private final ServerPlayer player;
	public CommandSourceStack(ServerPlayer player) { this.player = player; }
	public ServerPlayer getPlayer() { return player; }
	public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
		if (player == null) throw NOT_PLAYER.create();
		return player;
	}
	public ServerLevel getLevel() { return player.level(); }
	public Vec3 getPosition() { return player.position(); }
	public MinecraftServer getServer() { return player.getServer(); }
	public PermissionSet permissions() { return player.permissions(); }
	/**
	 * broadcastToOps is ignored and the message goes only to this player, unlike Minecraft, which
	 * may also tell operators.
	 */
	public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) { player.sendSystemMessage(message.get()); }
	public void sendFailure(Component message) { player.sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED)); }
}
