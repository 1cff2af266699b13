// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.function.UnaryOperator;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.Consumable;

public final class Items {
	private Items() {}
	public static final Item AIR = register("air", p -> p);
	public static final Item GLASS_BOTTLE = register("glass_bottle", p -> p);
	public static final Item BUCKET = register("bucket", p -> p.stacksTo(16));
	public static final Item BOWL = register("bowl", p -> p);
	public static final Item POTION = register("potion", p -> drink(p.stacksTo(1), 1.6F).usingConvertsTo(GLASS_BOTTLE)
			.component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY));
	/**
	 * Unlike the game, milk here clears no effects, because the consumable carries no effects at
	 * all.
	 */
	public static final Item MILK_BUCKET = register("milk_bucket", p -> drink(p.stacksTo(1), 1.6F).usingConvertsTo(BUCKET));
	public static final Item HONEY_BOTTLE = register("honey_bottle", p -> drink(p.stacksTo(16), 2.0F).usingConvertsTo(GLASS_BOTTLE));
	public static final Item MUSHROOM_STEW = register("mushroom_stew", Items::stew);
	public static final Item BEETROOT_SOUP = register("beetroot_soup", Items::stew);
	public static final Item RABBIT_STEW = register("rabbit_stew", Items::stew);
	public static final Item SUSPICIOUS_STEW = register("suspicious_stew", Items::stew);
	private static Item.Properties drink(Item.Properties p, float seconds) {
		return p.component(DataComponents.CONSUMABLE, Consumable.builder().consumeSeconds(seconds)
				.animation(ItemUseAnimation.DRINK).sound(SoundEvents.GENERIC_DRINK).build());
	}
	/**
	 * Stews here give no food, unlike the game's stews.
	 */
	private static Item.Properties stew(Item.Properties p) {
		return p.stacksTo(1).usingConvertsTo(BOWL).component(DataComponents.CONSUMABLE, Consumable.builder().build());
	}
	private static Item register(String name, UnaryOperator<Item.Properties> props) {
		ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
		return Registry.register(BuiltInRegistries.ITEM, key, new Item(props.apply(new Item.Properties().setId(key))));
	}
}
