package dev.radiation.client.purifier;

import dev.radiation.purifier.WaterPurifierBlockEntity;
import dev.radiation.purifier.WaterPurifierMenu;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * Water purifier GUI: flat-coloured panel with slot wells, a vertical
 * tank gauge, a progress bar, a power readout (when Gridworks is
 * present) and a status LED.
 */
public class WaterPurifierScreen extends AbstractContainerScreen<WaterPurifierMenu> {
    private static final int BG = 0xFF3B4146;
    private static final int PANEL = 0xFF262A2E;
    private static final int SLOT = 0xFF16191C;
    private static final int ACCENT = 0xFF3F9FE4;

    public WaterPurifierScreen(WaterPurifierMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // inventory label anchored to the bottom of the image
        inventoryLabelY = imageHeight - 94;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(g, mouseX, mouseY, partialTick);
        int x = leftPos;
        int y = topPos;
        g.fill(x, y, x + imageWidth, y + imageHeight, BG);
        // accent stripe along the top
        g.fill(x + 2, y + 2, x + imageWidth - 2, y + 4, ACCENT);
        // the machine body panel
        g.fill(x + 6, y + 14, x + 170, y + 74, PANEL);
        // darker wells around the first three (machine) slots
        for (int i = 0; i < WaterPurifierBlockEntity.SLOTS; i++) {
            Slot slot = menu.slots.get(i);
            // The 20x20 well leaves a 2-px dark margin around the 16x16 slot background drawn
            // next.
            g.fill(x + slot.x - 2, y + slot.y - 2, x + slot.x + 18, y + slot.y + 18, 0xFF101113);
        }
        // slot backgrounds for every slot
        for (Slot slot : menu.slots) {
            g.fill(x + slot.x, y + slot.y, x + slot.x + 16, y + slot.y + 16, SLOT);
        }

        // the tank gauge: outlined, with a rising fill
        int tx = x + 50;
        int ty = y + 17;
        // The 16x46 outline sits one pixel outside the 14x44 gauge interior.
        g.outline(tx - 1, ty - 1, 16, 46, 0xFF8A949C);
        g.fill(tx, ty, tx + 14, ty + 44, 0xFF101315);
        // The fill is capped at 44 px. For example, a tank at 3 of 8 gives round(16.5) = 17 px. A
        // 0/0 ratio is NaN and rounds to 0, so nothing is filled.
        int level = Math.round(44 * Math.min(1f, menu.tank() / (float) menu.tankCapacity()));
        if (level > 0) {
            g.fillGradient(tx, ty + 44 - level, tx + 14, ty + 44, 0xFF6E8A5A, 0xFF3E5A3A);
        }
        // graduation marks, one per unit of capacity
        for (int i = 1; i < menu.tankCapacity(); i++) {
            // With capacity 4, marks are drawn 11, 22 and 33 px above the bottom. A capacity of 1
            // or less draws none.
            int ly = ty + 44 - Math.round(44f * i / menu.tankCapacity());
            g.fill(tx + 14 - 4, ly, tx + 14, ly + 1, 0x90FFFFFF);
        }

        // progress bar, filling from left to right
        int px = x + 72;
        int py = y + 38;
        int pw = 36;
        g.fill(px, py, px + pw, py + 6, SLOT);
        // Progress is scaled by the 36-px width, so 0.5 fills 18 px.
        int done = Math.round(pw * menu.progress());
        if (done > 0) {
            g.fillGradient(px, py, px + done, py + 6, 0xFF9AD8FF, 0xFF2F7FD0);
        }
        // end cap at the right end of the bar
        g.fill(px + pw, py - 2, px + pw + 2, py + 8, SLOT);

        // status LED: green at full power, amber while partial, red when unpowered
        float power = menu.power();
        // Above 0.95 the LED is green, above 0.01 it is amber, and at 0.01 or below it is red.
        int led = power > 0.95f ? 0xFF40E060 : power > 0.01f ? 0xFFFFA020 : 0xFFB02020;
        g.fill(x + 158, y + 6, x + 158 + 6, y + 6 + 4, led);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor g, int xm, int ym) {
        g.text(font, title, 8, 5, 0xFFE8E8E8, false);
        // Without Gridworks the string is empty and nothing shows. 1500 reads "1.50 kW" and 999
        // reads "999 W".
        String power = !menu.gridworks() ? "" : menu.watts() >= 1000
                ? String.format(Locale.ROOT, "%.2f kW", menu.watts() / 1000.0)
                : menu.watts() + " W";
        // The readout is right-aligned to x 154, which keeps it clear of the LED at x 158.
        g.text(font, power, 154 - font.width(power), 5, 0xFFB0B0B0, false);
        // tank readout under the gauge
        String tank = menu.tank() + "/" + menu.tankCapacity();
        // Centre 57 is the middle of the gauge, which runs from x 50 to 64.
        g.text(font, tank, 57 - font.width(tank) / 2 + 1, 63, 0xFFB0B0B0, false);
        if (menu.pumping()) {
            g.text(font, Component.translatable("gui.radiation.purifier.pump"), 8, 58, 0xFF7FC8FF, false);
        }
        // progress percent under the progress bar, centered on it
        String pct = String.format(Locale.ROOT, "%.0f%%", menu.progress() * 100f);
        // Centre 90 is 72 + 36 / 2, the middle of the progress bar. %.0f rounds, so 0.996 shows as
        // 100%.
        g.text(font, pct, 90 - font.width(pct) / 2, 47, 0xFFE8E8E8, false);

        g.text(font, playerInventoryTitle, 8, inventoryLabelY, 0xFFB0B0B0, false);
    }
}
