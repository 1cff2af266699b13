// Stand-in for Fabric API.
package net.fabricmc.fabric.api.item.v1;

import java.util.Collection;
import java.util.function.*;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.Item;

public final class DefaultItemComponentEvents {
	private DefaultItemComponentEvents() {}
	public static final Event<ModifyCallback> MODIFY = new Event<>(all -> c -> all.get().forEach(l -> l.modify(c)));
	/** What the host hands to MODIFY: changes apply to the item's defaults at once. */
	public static final ModifyContext CONTEXT = new ModifyContext() {
		@Override public void modify(Collection<Item> items, BiConsumer<DataComponentMap.Builder, Item> change) {
			for (Item item : items) {
				DataComponentMap.Builder builder = DataComponentMap.builder().addAll(item.components());
				change.accept(builder, item);
				item.setComponents(builder.build());
			}
		}
	};
	@FunctionalInterface public interface ModifyCallback {
		void modify(ModifyContext context);
	}
	public interface ModifyContext {
		void modify(Collection<Item> items, BiConsumer<DataComponentMap.Builder, Item> change);
		default void modify(Item item, Consumer<DataComponentMap.Builder> change) {
			modify(java.util.List.of(item), (b, i) -> change.accept(b));
		}
	}
}
