package dev.radiation.purifier;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The purifier's menu: the raw water slot on the left, the empty container slot and the output
 * slot on the right, and the 3x9 + hotbar player inventory.
 */
public class WaterPurifierMenu extends AbstractContainerMenu {

    //region Layout
    /** Raw water input slot. */
    public static final int INPUT_X = 26;
    public static final int INPUT_Y = 35;
    /** Empty container slot above, output slot below. */
    public static final int CONTAINERS_X = 116;
    public static final int CONTAINERS_Y = 17;
    public static final int OUTPUT_X = 116;
    public static final int OUTPUT_Y = 53;
    //endregion
    /** The purifier's container (3 slots). */
    private final Container container;
    private final ContainerData data;

    /** Client-side entry: a plain container and data holder, filled by syncing. */
    public WaterPurifierMenu(final int id, final Inventory inventory) {
        // The sizes 3 and 7 must match the server's container and data, because slots and data
        // values sync by index. The data accessors below read indices 0 to 6.
        this(id, inventory, new SimpleContainer(WaterPurifierBlockEntity.SLOTS),
            new SimpleContainerData(7));
    }

    public WaterPurifierMenu(final int id, final Inventory inventory, final Container container, final ContainerData data) {
        super(PurifierBlocks.PURIFIER_MENU, id);
        this.container = container;
        this.data = data;

        //The purifier's slots: raw water, empty containers, output (take-only).
        this.addSlot(new Slot(container, WaterPurifierBlockEntity.INPUT, INPUT_X, INPUT_Y) {
            @Override
            public boolean mayPlace(final ItemStack stack) {
                return WaterPurifierBlockEntity.rawWater(stack);
            }
        });
        this.addSlot(new Slot(container, WaterPurifierBlockEntity.CONTAINERS, CONTAINERS_X, CONTAINERS_Y) {
            @Override
            public boolean mayPlace(final ItemStack stack) {
                return WaterPurifierBlockEntity.emptyContainer(stack);
            }
        });
        this.addSlot(new Slot(container, WaterPurifierBlockEntity.OUTPUT, OUTPUT_X, OUTPUT_Y) {
            @Override
            public boolean mayPlace(final ItemStack stack) {
                // The output slot is take-only. Its items leave through the player, and
                // shift-click never targets it.
                return false;
            }
        });

        //The player's inventory: 3 rows of 9, then the hotbar.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9-35 are the main rows. For example, row 1, col 2 gives
                // 2 + 9 + 9 = 20, drawn at (44, 102) on an 18 px grid.
                this.addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Hotbar indices 0-8 sit in a row below the main inventory, at y 142.
            this.addSlot(new Slot(inventory, col, 8 + col * 18, 142));
        }

        // Registers the 7 values for syncing. On the client, each value stays 0 until the first
        // update arrives.
        this.addDataSlots(data);
    }

    //region Data (the client's SimpleContainerData defaults to 0)

    /** @return The stored water. */
    public int tank() {
        return this.data.get(0);
    }

    /** @return The tank capacity (never 0). */
    public int tankCapacity() {
        // The floor of 1 keeps tank / capacity from dividing by zero before the first sync.
        return Math.max(1, this.data.get(1));
    }

    /** @return The cycle progress, [0 to 1] (synced x1000). */
    public float progress() {
        // For example, a synced 500 reads as 0.5, half a cycle.
        return this.data.get(2) / 1000F;
    }

    /** @return The power level (synced x100). */
    public float power() {
        // For example, a synced 250 reads as 2.5.
        return this.data.get(3) / 100F;
    }

    /** @return The live draw, W. */
    public int watts() {
        return this.data.get(4);
    }

    /** @return Whether grid power is connected. */
    public boolean gridworks() {
        return this.data.get(5) != 0;
    }

    /** @return Whether water is being pumped. */
    public boolean pumping() {
        return this.data.get(6) != 0;
    }
    //endregion

    @Override
    public ItemStack quickMoveStack(final Player player, final int index) {
        final Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        final ItemStack stack = slot.getItem();
        final ItemStack copy = stack.copy();
        // Menu slots 0-2 belong to the purifier, and 3-38 are the player's 27 + 9.
        final int own = WaterPurifierBlockEntity.SLOTS;

        if (index < own) {
            //Purifier -> inventory.
            if (!this.moveItemStackTo(stack, own, own + 36, true)) {
                return ItemStack.EMPTY;
            }
        } else if (WaterPurifierBlockEntity.rawWater(stack)) {
            if (!this.moveItemStackTo(stack, 0, 1, false)) {
                return ItemStack.EMPTY;
            }
        } else if (WaterPurifierBlockEntity.emptyContainer(stack)) {
            if (!this.moveItemStackTo(stack, 1, 2, false)) {
                return ItemStack.EMPTY;
            }
        } else {
            // An item that fits neither input stays where it is. Returning empty stops the
            // shift-click loop.
            return ItemStack.EMPTY;
        }

        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // A non-empty copy tells the caller something moved, so it calls again.
        return copy;
    }

    @Override
    public boolean stillValid(final Player player) {
        return this.container.stillValid(player);
    }
}
