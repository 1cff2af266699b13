package dev.radiation.client.vault;

import dev.radiation.vault.VaultDoorBlockEntity;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Settings of a vault door: its number and the side it rolls to. */
public class VaultDoorScreen extends Screen {
	private final VaultDoorBlockEntity door;

	public VaultDoorScreen(VaultDoorBlockEntity door) {
		super(Component.translatable("gui.radiation.vault_door"));
		this.door = door;
	}
}
