package dev.radiation.client.vault;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/** Draws a vault part from a copy taken each frame: a door's panel moved aside, with any text on it. */
abstract class PartRenderer<T extends BlockEntity> implements BlockEntityRenderer<T, BlockEntityRenderState> {
	// The registry takes renderers of plain render states, so the copy travels as one.
	static class State extends BlockEntityRenderState {
		boolean on;
		/** Blocks aside, or a light's angle in degrees. */
		float amount;
		String text = "";
	}

	abstract void copy(T part, State state);

	@Override
	public BlockEntityRenderState createRenderState() {
		return new State();
	}

	@Override
	public void extractRenderState(T part, BlockEntityRenderState state, float partialTick, Vec3 cameraPos) {
		BlockEntityRenderer.super.extractRenderState(part, state, partialTick, cameraPos);
		copy(part, (State) state);
	}

	@Override
	public void submit(BlockEntityRenderState copy, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
		State state = (State) copy;
		float x = state.amount;
		quad(poseStack, collector, 0xFF8A8F96, x, 0, 0.5F, x + 1, 1, 0.5F);
		if (state.text.isEmpty()) return;
		// Text is laid out in pixels, y down: a pixel becomes a 64th of a block, upright.
		poseStack.translate(x + 0.4, 0.6, 0.49);
		poseStack.scale(1 / 64F, -1 / 64F, 1);
		collector.submitText(poseStack, 0, 0, Component.literal(state.text), 0xFFFFD000);
	}

	/** An upright quad from corner (x0, y0, z0) to (x1, y1, z1). */
	static void quad(PoseStack poseStack, SubmitNodeCollector collector, int argb, float x0, float y0, float z0, float x1, float y1, float z1) {
		collector.submitCustomGeometry(poseStack, RenderTypes.debugQuads(), (pose, buffer) -> {
			buffer.addVertex(pose, x0, y0, z0).setColor(argb);
			buffer.addVertex(pose, x1, y0, z1).setColor(argb);
			buffer.addVertex(pose, x1, y1, z1).setColor(argb);
			buffer.addVertex(pose, x0, y1, z0).setColor(argb);
		});
	}
}
