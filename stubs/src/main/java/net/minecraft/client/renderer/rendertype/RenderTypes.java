// Stand-in for Minecraft.
package net.minecraft.client.renderer.rendertype;

public final class RenderTypes {
	private RenderTypes() {}
	private static final RenderType DEBUG_QUADS = new RenderType("debug_quads");
	public static RenderType debugQuads() { return DEBUG_QUADS; }
}
