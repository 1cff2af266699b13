// Stand-in for Minecraft.
package net.minecraft.server.permissions;

@FunctionalInterface public interface PermissionSet {
	boolean hasPermission(Permission permission);
}
