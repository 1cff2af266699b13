// Stand-in for Minecraft.
package net.minecraft.client.renderer.rendertype;

public record RenderType(String name) {
}
