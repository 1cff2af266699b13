// Stand-in for Minecraft.
package net.minecraft.world.item.alchemy;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.*;

public record PotionContents(Optional<Holder<String>> potion) {
	public static final PotionContents EMPTY = new PotionContents(Optional.empty());
	/**
	 * Only water survives a round trip: any other name decodes to EMPTY, where the game keeps
	 * every registered potion.
	 */
	public static final Codec<PotionContents> CODEC = Codec.STRING.xmap(
			name -> name.equals(Potions.WATER.value()) ? new PotionContents(Optional.of(Potions.WATER)) : EMPTY,
			contents -> contents.potion.map(h -> h.value()).orElse(""));
	public static ItemStack createItemStack(Item item, Holder<String> potion) {
		ItemStack stack = new ItemStack(item);
		stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.of(potion)));
		return stack;
	}
	public boolean is(Holder<String> other) { return potion.isPresent() && potion.get().equals(other); }
}
