/*
 * Draws the vault door as a full-height panel moved along x by its progress, toward -x when it
 * rolls left and +x otherwise, with its number written on it.
 */
package dev.radiation.client.vault;

import dev.radiation.vault.VaultDoorBlockEntity;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/** Draws a vault door rolled aside to its side by its progress, with its number on it. */
public class VaultDoorRenderer extends PartRenderer<VaultDoorBlockEntity> {
	public VaultDoorRenderer(BlockEntityRendererProvider.Context context) {
		super((door, state) -> {
			panel(state, door.rollLeft() ? -door.progress() : door.progress());
			state.text = String.valueOf(door.number());
		});
	}
}
