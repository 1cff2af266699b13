// Stand-in for Minecraft: GUI render pipelines.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class RenderPipelines {
	private RenderPipelines() {}
	public static final RenderPipeline GUI_TEXTURED = new RenderPipeline("gui_textured");
}
