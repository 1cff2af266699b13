// Stand-in for Minecraft.
package net.minecraft.server.permissions;

public record Permission(String name, int level) {
}
