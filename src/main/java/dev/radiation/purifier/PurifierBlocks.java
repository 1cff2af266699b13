/*
 * Creates and registers the purifier's block, its block item, the water containers, the bottled
 * water items, the block entity type and the menu type as static fields, which run in declaration
 * order when the class first loads. Each item goes through item(), which builds the registry key
 * first so the factory can stamp it with setId. Both bottled water items share the properties from
 * water(). Calling init() loads the class, and so registers everything, before optional grid power
 * is wired up.
 */
package dev.radiation.purifier;

import dev.radiation.RadiationMod;
import dev.radiation.thirst.BottledWaterItem;
import dev.radiation.thirst.CanteenItem;
import dev.radiation.thirst.PlasticBottleItem;
import dev.radiation.thirst.WaterSources;

import java.util.List;
import java.util.function.Function;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public final class PurifierBlocks {
	private PurifierBlocks() {}

	// ---------------------------------------------------------------- blocks

	public static final Block WATER_PURIFIER = register(ResourceKey.create(Registries.BLOCK,
			RadiationMod.id("water_purifier")));

	/**
	 * The key is set on the properties before the block is built; the block gets 3.5 hardness and
	 * 6.0 blast resistance, and drops nothing unless mined with a suitable tool.
	 */
	private static Block register(ResourceKey<Block> key) {
		return Registry.register(BuiltInRegistries.BLOCK, key, new WaterPurifierBlock(BlockBehaviour.Properties.of()
				.setId(key).mapColor(MapColor.METAL).strength(3.5F, 6.0F).sound(SoundType.METAL).requiresCorrectToolForDrops()
		));
	}

	// ----------------------------------------------------------------- items

	// -- the purifier
	public static final Item WATER_PURIFIER_ITEM = item("water_purifier", k ->
			new BlockItem(WATER_PURIFIER, new Item.Properties()
					.setId(k)
					.useBlockDescriptionPrefix()
					.component(DataComponents.LORE, lore("block.radiation.water_purifier.desc"))
			)
	);

	// -- carrier containers
	public static final Item CANTEEN = item("canteen", k ->
			new CanteenItem(new Item.Properties().setId(k).stacksTo(1)
					.component(CanteenItem.WATER, 0)
					.component(DataComponents.LORE, lore("item.radiation.canteen.desc"))
			)
	);

	/**
	 * Must stay declared above the bottled water items: static fields initialise top to bottom,
	 * and water() reads PLASTIC_BOTTLE for usingConvertsTo, so moving it lower would hand those
	 * items a null conversion target.
	 */
	public static final Item PLASTIC_BOTTLE = item("plastic_bottle", k ->
			new PlasticBottleItem(new Item.Properties().setId(k).stacksTo(16)
					.component(DataComponents.LORE, lore("item.radiation.plastic_bottle.desc"))
			)
	);

	// -- water, by cleanliness
	public static final Item DIRTY_WATER = item("dirty_water", k ->
			new BottledWaterItem(water(k)
					.component(DataComponents.LORE, lore("item.radiation.dirty_water.desc")),
					false
			)
	);
	/**
	 * Built from the same shared water properties as DIRTY_WATER; only the lore key and the flag
	 * passed to BottledWaterItem differ.
	 */
	public static final Item PURIFIED_WATER = item("purified_water", k ->
			new BottledWaterItem(water(k)
					.component(DataComponents.LORE, lore("item.radiation.purified_water.desc")),
					true
			)
	);

	/** Shared by the bottled-water items: drinkable, with one unit of hydration. */
	private static Item.Properties water(ResourceKey<Item> k) {
		// Stacks to 16 and is drunk over 1.6 seconds (32 ticks at 20 per second) with the drink
		// animation and sound but no particles; each bottle carries a Hydration of 1.0.
		return new Item.Properties().setId(k)
				.stacksTo(16)
				// Drinking it leaves the empty plastic bottle behind.
				.usingConvertsTo(PLASTIC_BOTTLE)
				.component(DataComponents.CONSUMABLE, Consumable.builder()
						.consumeSeconds(1.6F)
						.animation(ItemUseAnimation.DRINK)
						.sound(SoundEvents.GENERIC_DRINK)
						.hasConsumeParticles(false)
						.build())
				.component(WaterSources.HYDRATION, new WaterSources.Hydration(1.0F));
	}

	// ------------------------------------------------------ entity and menu

	public static final BlockEntityType<WaterPurifierBlockEntity> PURIFIER_ENTITY =
			Registry.register(
					BuiltInRegistries.BLOCK_ENTITY_TYPE,
					RadiationMod.id("water_purifier"),
					FabricBlockEntityTypeBuilder.create(WaterPurifierBlockEntity::new, WATER_PURIFIER).build()
			);

	/**
	 * Registered under the same id as the block and its block entity type.
	 */
	public static final MenuType<WaterPurifierMenu> PURIFIER_MENU =
			Registry.register(
					BuiltInRegistries.MENU,
					RadiationMod.id("water_purifier"),
					new MenuType<>(WaterPurifierMenu::new, FeatureFlags.VANILLA_SET)
			);

	public static void init() {
		// Reaching this static method first runs every field initialiser above, so the purifier
		// block exists before PurifierPower hands it to Gridworks when that mod is loaded.
		PurifierPower.init();
	}

	// --------------------------------------------------------------- helpers

	private static Item item(String name, Function<ResourceKey<Item>, Item> make) {
		ResourceKey<Item> k = ResourceKey.create(Registries.ITEM, RadiationMod.id(name));
		Item item = make.apply(k);
		// A block item must be entered into Item.BY_BLOCK here so lookups from the block back to
		// its item find the purifier item; other items skip this step.
		if (item instanceof BlockItem bi) {
			bi.registerBlocks(Item.BY_BLOCK, item);
		}
		return Registry.register(BuiltInRegistries.ITEM, k, item);
	}

	/**
	 * Wraps one translated line, styled gray, as the item's lore tooltip.
	 */
	private static ItemLore lore(String line) {
		return new ItemLore(
				List.of(Component.translatable(line).withStyle(ChatFormatting.GRAY))
		);
	}
}
