// Stand-in for Minecraft: what a player or command source is allowed.
package net.minecraft.server.permissions;

@FunctionalInterface public interface PermissionSet {
	boolean hasPermission(Permission permission);
}
