// Stand-in for Minecraft.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import java.util.function.UnaryOperator;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.*;

public final class DataComponents {
	private DataComponents() {}
	public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", b -> b.persistent(Codec.INT));
	/**
	 * These three have no codec here, though the game saves and syncs each.
	 */
	public static final DataComponentType<Consumable> CONSUMABLE = register("consumable", b -> b);
	public static final DataComponentType<UseRemainder> USE_REMAINDER = register("use_remainder", b -> b);
	public static final DataComponentType<ItemLore> LORE = register("lore", b -> b);
	public static final DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents", b -> b.persistent(PotionContents.CODEC));
	private static <T> DataComponentType<T> register(String name, UnaryOperator<DataComponentType.Builder<T>> make) {
		return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace(name),
				make.apply(DataComponentType.builder()).build());
	}
}
