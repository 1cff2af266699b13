/*
 * Turns a vault block entity into one upright coloured quad plus optional text. The subclass's
 * copy function fills a State during extraction, and submit draws from that State alone, never
 * from the block entity. A State with argb 0 draws nothing, and text is only drawn on a quad that
 * is drawn.
 */
package dev.radiation.client.vault;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.BiConsumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/** Draws a vault part as one upright quad with any text on it, worked out by the subclass. */
public abstract class PartRenderer<T extends BlockEntity> implements BlockEntityRenderer<T, PartRenderer.State> {
	public static class State extends BlockEntityRenderState {
		/** From corner (x0, y0, z0) to (x1, y1, z1); none while argb is 0. */
		int argb;
		/**
		 * The defaults span the full block height on the plane z = 0.5, so a copy function need
		 * only set the x range to get a standing panel through the block's middle.
		 */
		float x0, y0, z0 = 0.5F, x1, y1 = 1, z1 = 0.5F;
		String text = "";
	}

	private final BiConsumer<T, State> copy;

	PartRenderer(BiConsumer<T, State> copy) {
		this.copy = copy;
	}

	/** A door's panel, moved x blocks aside. */
	static void panel(State state, float x) {
		state.argb = 0xFF8A8F96;
		state.x0 = x;
		state.x1 = x + 1;
	}

	@Override
	public State createRenderState() {
		return new State();
	}

	@Override
	public void extractRenderState(T part, State state, float partialTick, Vec3 cameraPos) {
		BlockEntityRenderer.super.extractRenderState(part, state, partialTick, cameraPos);
		copy.accept(part, state);
	}

	@Override
	public void submit(State s, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
		if (s.argb == 0) return;
		collector.submitCustomGeometry(poseStack, RenderTypes.debugQuads(), (pose, buffer) -> {
			buffer.addVertex(pose, s.x0, s.y0, s.z0).setColor(s.argb);
			buffer.addVertex(pose, s.x1, s.y0, s.z1).setColor(s.argb);
			buffer.addVertex(pose, s.x1, s.y1, s.z1).setColor(s.argb);
			buffer.addVertex(pose, s.x0, s.y1, s.z0).setColor(s.argb);
		});
		if (s.text.isEmpty()) return;
		// Text is laid out in pixels, y down.
		poseStack.translate(s.x0 + 0.4, 0.6, 0.49);
		poseStack.scale(1 / 64F, -1 / 64F, 1);
		collector.submitText(poseStack, 0, 0, Component.literal(s.text), 0xFFFFD000);
	}
}
