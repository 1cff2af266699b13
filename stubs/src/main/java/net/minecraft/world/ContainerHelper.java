// Stand-in for Minecraft.
package net.minecraft.world;

import java.util.*;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.*;

public final class ContainerHelper {
	private ContainerHelper() {}
	public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
		return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && amount > 0
				? items.get(slot).split(amount) : ItemStack.EMPTY;
	}
	/**
	 * alsoWhenEmpty is ignored here; in Minecraft it decides whether an empty Items list is
	 * written at all.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"}) public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items, boolean alsoWhenEmpty) {
		List<CompoundTag> list = ((CompoundTag) output).list("Items");
		for (int i = 0; i < items.size(); i++) {
			ItemStack stack = items.get(i);
			if (stack.isEmpty()) continue;
			CompoundTag entry = new CompoundTag();
			entry.putInt("Slot", i);
			entry.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
			entry.putInt("count", stack.getCount());
			CompoundTag components = new CompoundTag();
			for (Map.Entry<DataComponentType<?>, Optional<?>> e : stack.getComponentsPatch().entrySet()) {
				DataComponentType type = e.getKey();
				if (type.codec() == null) continue;
				components.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(),
						e.getValue().map(v -> type.codec().encode(v)).orElse("!removed"));
			}
			entry.put("components", components);
			list.add(entry);
		}
	}
	@SuppressWarnings({"unchecked", "rawtypes"}) public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
		for (CompoundTag entry : ((CompoundTag) input).list("Items")) {
			ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(entry.getStringOr("id", ""))),
					entry.getIntOr("count", 1));
			// An entry without a components tag fails here, while Minecraft's item codec treats
			// components as optional.
			CompoundTag components = (CompoundTag) entry.get("components");
			for (DataComponentType type : BuiltInRegistries.DATA_COMPONENT_TYPE) {
				String id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString();
				if (!components.contains(id)) continue;
				Object plain = components.get(id);
				if ("!removed".equals(plain)) stack.remove(type);
				else stack.set(type, type.codec().decode(plain));
			}
			int slot = entry.getIntOr("Slot", -1);
			if (slot >= 0 && slot < items.size()) items.set(slot, stack);
		}
	}
}
