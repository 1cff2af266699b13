/*
 * Draws the sliding door as a full-height panel shifted along +x by its progress, so a progress of
 * 1 puts it one whole block aside.
 */
package dev.radiation.client.vault;

import dev.radiation.vault.SlidingDoorBlockEntity;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/** Draws a sliding door's panel, slid aside by its progress. */
public class SlidingDoorRenderer extends PartRenderer<SlidingDoorBlockEntity> {
	public SlidingDoorRenderer(BlockEntityRendererProvider.Context context) {
		super((door, state) -> panel(state, door.progress()));
	}
}
