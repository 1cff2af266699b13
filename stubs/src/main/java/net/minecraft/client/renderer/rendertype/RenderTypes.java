// Stand-in for Minecraft.
package net.minecraft.client.renderer.rendertype;

public final class RenderTypes {
	private RenderTypes() {}
	private static final RenderType DEBUG_QUADS = new RenderType("debug_quads");
	private static final RenderType LIGHTNING = new RenderType("lightning");
	public static RenderType debugQuads() { return DEBUG_QUADS; }
	public static RenderType lightning() { return LIGHTNING; }
}
