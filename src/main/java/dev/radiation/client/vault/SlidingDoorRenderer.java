package dev.radiation.client.vault;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.radiation.vault.SlidingDoorBlockEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.CameraRenderState;

/** Draws a sliding door's panel. */
public class SlidingDoorRenderer implements BlockEntityRenderer<SlidingDoorBlockEntity, BlockEntityRenderState> {
	public SlidingDoorRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	public BlockEntityRenderState createRenderState() {
		return new BlockEntityRenderState();
	}

	@Override
	public void submit(BlockEntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
	}
}
