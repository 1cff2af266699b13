// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jspecify.annotations.Nullable;

public abstract class AbstractContainerMenu {
	public final NonNullList<Slot> slots = NonNullList.create();
	public final int containerId;
	private final @Nullable MenuType<?> menuType;
	private final List<ContainerData> data = new ArrayList<>();
	protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.containerId = containerId;
	}
	/**
	 * Returns null when no type was given here; Minecraft throws UnsupportedOperationException.
	 */
	public MenuType<?> getType() { return menuType; }
	protected Slot addSlot(Slot slot) {
		slot.index = slots.size();
		slots.add(slot);
		return slot;
	}
	protected void addDataSlots(ContainerData values) { data.add(values); }
	/** The synced numbers, in the order they were added; the host copies them to the client's menu. */
	public int[] dataValues() {
		return data.stream().flatMapToInt(d -> java.util.stream.IntStream.range(0, d.getCount()).map(d::get)).toArray();
	}
	public void setData(int id, int value) {
		for (ContainerData d : data) {
			if (id < d.getCount()) {
				d.set(id, value);
				return;
			}
			id -= d.getCount();
		}
	}
	public abstract ItemStack quickMoveStack(Player player, int index);
	public abstract boolean stillValid(Player player);
	/** Merges into matching stacks in [start, end), then into the first empty slots that take it. */
	protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
			if (pass == 0 && !stack.isStackable()) continue;
			for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
				Slot slot = slots.get(reverse ? end - 1 - n : start + n);
				ItemStack here = slot.getItem();
				if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(stack, here)) {
					int move = Math.min(stack.getCount(), slot.getMaxStackSize(here) - here.getCount());
					if (move > 0) {
						here.grow(move);
						stack.shrink(move);
						slot.setChanged();
						moved = true;
					}
				} else if (pass == 1 && here.isEmpty() && slot.mayPlace(stack)) {
					slot.setByPlayer(stack.split(slot.getMaxStackSize(stack)));
					moved = true;
					break;
				}
			}
		}
		return moved;
	}
}
