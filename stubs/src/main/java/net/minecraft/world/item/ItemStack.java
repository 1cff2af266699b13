// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.*;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
	private final Item item;
	private int count;
	/** Changes against the item's defaults; an empty Optional is a removed default. */
	private final Map<DataComponentType<?>, Optional<?>> patch = new HashMap<>();
	public ItemStack(Item item) { this(item, 1); }
	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}
	public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
	public Item getItem() { return isEmpty() ? Items.AIR : item; }
	public boolean is(Item other) { return getItem() == other; }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void setCount(int count) { this.count = count; }
	public void grow(int n) { setCount(count + n); }
	public void shrink(int n) { grow(-n); }
	/** Takes n unless the user is a creative player. */
	public void consume(int n, LivingEntity user) { if (user == null || !user.hasInfiniteMaterials()) shrink(n); }
	public ItemStack split(int n) {
		int taken = Math.min(n, getCount());
		ItemStack part = copyWithCount(taken);
		shrink(taken);
		return part;
	}
	public ItemStack copy() { return copyWithCount(getCount()); }
	public ItemStack copyWithCount(int n) {
		if (isEmpty()) return EMPTY;
		ItemStack copy = new ItemStack(item, n);
		copy.patch.putAll(patch);
		return copy;
	}
	public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
	public boolean isStackable() { return getMaxStackSize() > 1; }
	@SuppressWarnings("unchecked") public <T> T get(DataComponentType<? extends T> type) {
		Optional<?> changed = patch.get(type);
		if (changed != null) return (T) changed.orElse(null);
		return isEmpty() ? null : item.components().get(type);
	}
	public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
		T value = get(type);
		return value != null ? value : fallback;
	}
	public boolean has(DataComponentType<?> type) { return get(type) != null; }
	public <T> T set(DataComponentType<T> type, T value) {
		T old = get(type);
		if (Objects.equals(value, item.components().get(type))) patch.remove(type);
		else patch.put(type, Optional.ofNullable(value));
		return old;
	}
	public <T> T remove(DataComponentType<? extends T> type) {
		T old = get(type);
		if (item.components().get(type) == null) patch.remove(type);
		else patch.put(type, Optional.empty());
		return old;
	}
	/** The changed components, by type: the part that is saved with the stack. */
	public Map<DataComponentType<?>, Optional<?>> getComponentsPatch() { return patch; }
	/** Every component value of the given class, defaults and own. */
	public <T> Stream<T> getAllOfType(Class<T> type) {
		List<Object> all = new ArrayList<>();
		if (!isEmpty()) for (DataComponentType<?> t : item.components().keySet()) all.add(get(t));
		for (Map.Entry<DataComponentType<?>, Optional<?>> e : patch.entrySet()) {
			if (isEmpty() || item.components().get(e.getKey()) == null) e.getValue().ifPresent(all::add);
		}
		return all.stream().filter(type::isInstance).map(type::cast);
	}
	public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }
	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		return isSameItem(a, b) && (a.isEmpty() && b.isEmpty() || a.patch.equals(b.patch));
	}
	public InteractionResult use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
	public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }
	public ItemStack finishUsingItem(Level level, LivingEntity user) { return getItem().finishUsingItem(this, level, user); }
	public void onUseTick(Level level, LivingEntity user, int remaining) { getItem().onUseTick(level, user, this, remaining); }
	public void releaseUsing(Level level, LivingEntity user, int remaining) { getItem().releaseUsing(this, level, user, remaining); }
	public int getUseDuration(LivingEntity user) { return getItem().getUseDuration(this, user); }
	public Component getHoverName() { return getItem().getName(this); }
	/** The name, the lore lines, then whatever the tooltip callbacks add. */
	public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
		// The game also adds lines such as enchantments and attribute modifiers; here only the
		// name, the lore and the callbacks' lines appear.
		List<Component> lines = new ArrayList<>();
		lines.add(getHoverName());
		ItemLore lore = get(DataComponents.LORE);
		if (lore != null) lines.addAll(lore.lines());
		ItemTooltipCallback.EVENT.invoker().getTooltip(this, context, flag, lines);
		return lines;
	}
	@Override public String toString() { return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()); }
}
