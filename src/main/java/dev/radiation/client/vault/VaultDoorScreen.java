/*
 * Edits a vault door's number and roll side on the client and sends both to the server in one
 * VaultDoorSettingsPayload when Done is pressed. The side button only flips the screen's own
 * rollLeft copy, so closing without Done leaves the door unchanged.
 */
package dev.radiation.client.vault;

import dev.radiation.network.VaultDoorSettingsPayload;
import dev.radiation.vault.VaultDoorBlockEntity;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Settings of a vault door: its number and the side it rolls to. */
public class VaultDoorScreen extends Screen {
	private final VaultDoorBlockEntity door;
	private boolean rollLeft;

	public VaultDoorScreen(VaultDoorBlockEntity door) {
		super(Component.translatable("gui.radiation.vault_door"));
		this.door = door;
		rollLeft = door.rollLeft();
	}

	@Override
	protected void init() {
		// Centres the 150-pixel-wide column of widgets on the screen.
		int x = width / 2 - 75;
		EditBox number = addRenderableWidget(new EditBox(font, x, 60, 150, 20, Component.translatable("gui.radiation.vault_door.number")));
		number.setValue(String.valueOf(door.number()));
		addRenderableWidget(Button.builder(side(), b -> {
			rollLeft = !rollLeft;
			b.setMessage(side());
		}).bounds(x, 90, 150, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("gui.radiation.vault_door.done"), b -> {
			try {
				// Integer.parseInt throws on empty text, non-digits or values beyond int range,
				// and that skips both the send and onClose.
				ClientPlayNetworking.send(new VaultDoorSettingsPayload(door.getBlockPos(), Integer.parseInt(number.getValue()), rollLeft));
				onClose();
			} catch (NumberFormatException e) {
				// Nothing is sent; the screen stays for another try.
			}
		}).bounds(x, 120, 150, 20).build());
	}

	private Component side() {
		return Component.translatable(rollLeft ? "gui.radiation.vault_door.roll_left" : "gui.radiation.vault_door.roll_right");
	}
}
