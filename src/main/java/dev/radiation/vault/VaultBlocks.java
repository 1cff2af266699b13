/*
 * Registers the three vault blocks with their block items and block entity types while the class
 * loads, which init triggers. All three blocks are VaultBlock with strength 50 and blast
 * resistance 1200. Every entity type takes the same id as its block, which
 * VaultBlock.newBlockEntity relies on.
 */
package dev.radiation.vault;

import dev.radiation.RadiationMod;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Vault doors, sliding doors and alarm lights. */
public final class VaultBlocks {
	private VaultBlocks() {}

	public static final Block VAULT_DOOR = block("vault_door");
	public static final Block SLIDING_DOOR = block("sliding_door");
	public static final Block ALARM_LIGHT = block("alarm_light");

	/**
	 * Static initializers run top to bottom, so each builder here already sees its block field
	 * set.
	 */
	public static final BlockEntityType<VaultDoorBlockEntity> VAULT_DOOR_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
			RadiationMod.id("vault_door"), FabricBlockEntityTypeBuilder.create(VaultDoorBlockEntity::new, VAULT_DOOR).build());
	public static final BlockEntityType<SlidingDoorBlockEntity> SLIDING_DOOR_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
			RadiationMod.id("sliding_door"), FabricBlockEntityTypeBuilder.create(SlidingDoorBlockEntity::new, SLIDING_DOOR).build());
	public static final BlockEntityType<AlarmLightBlockEntity> ALARM_LIGHT_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
			RadiationMod.id("alarm_light"), FabricBlockEntityTypeBuilder.create(AlarmLightBlockEntity::new, ALARM_LIGHT).build());

	/**
	 * Registers one block under the name, then an item with the same id whose name uses the
	 * block's description key.
	 */
	private static Block block(String name) {
		ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, RadiationMod.id(name));
		Block block = Registry.register(BuiltInRegistries.BLOCK, key, new VaultBlock(BlockBehaviour.Properties.of().setId(key).strength(50F, 1200F)));
		// The block's item, also in Item.BY_BLOCK so the block finds it.
		Item item = new BlockItem(block, new Item.Properties().setId(ResourceKey.create(Registries.ITEM, key.identifier())).useBlockDescriptionPrefix());
		Item.BY_BLOCK.put(block, Registry.register(BuiltInRegistries.ITEM, key.identifier(), item));
		return block;
	}

	/** Forces the class, and with it the registrations above, to load at mod init. */
	public static void init() {}
}
