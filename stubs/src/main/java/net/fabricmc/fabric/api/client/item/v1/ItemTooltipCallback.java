// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.item.v1;

import java.util.List;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;

@FunctionalInterface public interface ItemTooltipCallback {
	Event<ItemTooltipCallback> EVENT = new Event<>(all -> (s, c, f, l) -> all.get().forEach(x -> x.getTooltip(s, c, f, l)));
	void getTooltip(ItemStack stack, Item.TooltipContext context, TooltipFlag flag, List<Component> lines);
}
