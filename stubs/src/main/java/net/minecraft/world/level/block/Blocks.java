// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
	private Blocks() {}
	public static final Block AIR = register("air", new Block(Properties.of().air()));
	public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F, 6.0F)));
	public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F)));
	public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(0.6F)));
	public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1, 3600000)));
	public static final Block WATER = register("water", new LiquidBlock(Properties.of().noCollision().strength(100)));
	public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(Properties.of().strength(5, 6)) {
		@Override protected boolean isSignalSource(BlockState state) { return true; }
	});
	private static Block register(String name, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
	}
}
