// Stand-in for Minecraft.
package net.minecraft.client.renderer;

public final class RenderPipelines {
	/**
	 * A plain string, unlike Minecraft's pipeline object.
	 */
	public static final Object GUI_TEXTURED = "gui_textured";
}
