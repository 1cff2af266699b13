// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.*;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.level.block.entity.*;

public final class BlockEntityRendererRegistry {
	private BlockEntityRendererRegistry() {}
	private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> PROVIDERS = new HashMap<>();
	public static <E extends BlockEntity, S extends BlockEntityRenderState> void register(BlockEntityType<? extends E> type, BlockEntityRendererProvider<E, S> provider) {
		PROVIDERS.put(type, provider);
	}
	public static BlockEntityRendererProvider<?, ?> get(BlockEntityType<?> type) { return PROVIDERS.get(type); }
}
