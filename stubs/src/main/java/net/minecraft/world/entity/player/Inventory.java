// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
	public static final int SLOT_OFFHAND = 40;
	public final Player player;
	private int selected;
	public Inventory(Player player) {
		super(41);
		this.player = player;
	}
	public int getSelectedSlot() { return selected; }
	public void setSelectedSlot(int slot) { selected = slot; }
	public ItemStack getSelectedItem() { return getItem(selected); }
	/** Merges into matching stacks, then fills empty slots; true when all of it went in. */
	public boolean add(ItemStack stack) {
		// Scans slots 0 to 35 in order here; Minecraft first tops up the selected and offhand
		// stacks.
		for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
			for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
				ItemStack here = getItem(i);
				if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
					int move = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
					if (move > 0) {
						here.grow(move);
						stack.shrink(move);
					}
				} else if (pass == 1 && here.isEmpty()) { setItem(i, stack.split(stack.getCount())); }
			}
		}
		return stack.isEmpty();
	}
}
