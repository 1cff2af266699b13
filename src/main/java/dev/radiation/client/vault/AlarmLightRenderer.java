package dev.radiation.client.vault;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.radiation.vault.AlarmLightBlockEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.CameraRenderState;

/** Draws an alarm light's red beam, turned a little each frame while the light is powered. */
public class AlarmLightRenderer extends PartRenderer<AlarmLightBlockEntity> {
	public AlarmLightRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	void copy(AlarmLightBlockEntity light, State state) {
		state.on = light.getLevel().hasNeighborSignal(light.getBlockPos());
		if (state.on) light.angle = (light.angle + 6) % 360;
		state.amount = light.angle;
	}

	@Override
	public void submit(BlockEntityRenderState copy, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
		State state = (State) copy;
		if (!state.on) return;
		double a = Math.toRadians(state.amount);
		quad(poseStack, collector, 0x80FF2000, 0.5F, 0.4F, 0.5F, 0.5F + 2 * (float) Math.cos(a), 0.6F, 0.5F + 2 * (float) Math.sin(a));
	}
}
