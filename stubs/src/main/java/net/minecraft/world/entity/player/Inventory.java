// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public static final int SLOT_OFFHAND = 40;
	public final Player player;
	private final NonNullList<ItemStack> items = NonNullList.withSize(41, ItemStack.EMPTY);
	private int selected;
	public Inventory(Player player) { this.player = player; }
	public int getSelectedSlot() { return selected; }
	public void setSelectedSlot(int slot) { selected = slot; }
	public ItemStack getSelectedItem() { return items.get(selected); }
	/** Merges into matching stacks, then fills empty slots; true when all of it went in. */
	public boolean add(ItemStack stack) {
		for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
			for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
				ItemStack here = items.get(i);
				if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
					int move = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
					if (move > 0) {
						here.grow(move);
						stack.shrink(move);
					}
				} else if (pass == 1 && here.isEmpty()) { items.set(i, stack.split(stack.getCount())); }
			}
		}
		return stack.isEmpty();
	}
	@Override public int getContainerSize() { return items.size(); }
	@Override public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
	@Override public ItemStack getItem(int slot) { return items.get(slot); }
	@Override public ItemStack removeItem(int slot, int amount) { return ContainerHelper.removeItem(items, slot, amount); }
	@Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
	@Override public void setChanged() {
	}
	@Override public boolean stillValid(Player player) { return true; }
}
