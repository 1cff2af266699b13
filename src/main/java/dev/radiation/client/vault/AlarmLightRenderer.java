/*
 * Only while the block receives a redstone signal, each state extraction turns the light's stored
 * angle by 6 degrees, a full turn every 60 extractions. It then aims an upright quad from the
 * block centre 2 blocks out along that angle.
 */
package dev.radiation.client.vault;

import dev.radiation.vault.AlarmLightBlockEntity;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/** Draws a powered alarm light's red beam, turned a little further each frame. */
public class AlarmLightRenderer extends PartRenderer<AlarmLightBlockEntity> {
	public AlarmLightRenderer(BlockEntityRendererProvider.Context context) {
		super((light, state) -> {
			if (!light.getLevel().hasNeighborSignal(light.getBlockPos())) return;
			double a = Math.toRadians(light.angle = (light.angle + 6) % 360);
			state.argb = 0x80FF2000;
			state.x0 = 0.5F;
			state.x1 = 0.5F + 2 * (float) Math.cos(a);
			state.z1 = 0.5F + 2 * (float) Math.sin(a);
		});
	}
}
