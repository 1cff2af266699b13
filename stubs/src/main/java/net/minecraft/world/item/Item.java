// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.*;

public class Item {
	public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
	private DataComponentMap components;
	private final String descriptionId;
	public Item(Properties properties) {
		components = properties.components.build();
		descriptionId = properties.descriptionId();
	}
	public DataComponentMap components() { return components; }
	/** Replaces the defaults; the host's item component event goes through this. */
	public void setComponents(DataComponentMap components) { this.components = components; }
	/**
	 * Always the translated description id here; Minecraft takes the name from the stack's item
	 * name component.
	 */
	public Component getName(ItemStack stack) { return Component.translatable(descriptionId); }
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		Consumable consumable = stack.get(DataComponents.CONSUMABLE);
		return consumable != null ? consumable.startConsuming(player, stack, hand) : InteractionResult.PASS;
	}
	public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) {
		Consumable consumable = stack.get(DataComponents.CONSUMABLE);
		return consumable != null ? consumable.onConsume(level, user, stack) : stack;
	}
	public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remainingUseDuration) {
	}
	public boolean releaseUsing(ItemStack stack, Level level, LivingEntity user, int timeLeft) { return false; }
	public int getUseDuration(ItemStack stack, LivingEntity user) {
		Consumable consumable = stack.get(DataComponents.CONSUMABLE);
		return consumable != null ? consumable.consumeTicks() : 0;
	}
	public ItemUseAnimation getUseAnimation(ItemStack stack) {
		Consumable consumable = stack.get(DataComponents.CONSUMABLE);
		return consumable != null ? consumable.animation() : ItemUseAnimation.NONE;
	}
	/**
	 * Fixed values here and in the two methods below; Minecraft derives the bar's visibility,
	 * width and colour from the stack's damage.
	 */
	public boolean isBarVisible(ItemStack stack) { return false; }
	public int getBarWidth(ItemStack stack) { return 13; }
	public int getBarColor(ItemStack stack) { return 0xFFFFFF; }
	protected static BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluid) {
		Vec3 eye = player.getEyePosition();
		Vec3 end = eye.add(player.getViewVector(1.0F).scale(player.blockInteractionRange()));
		return level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, fluid, player));
	}
	@Override public String toString() { return descriptionId; }
	public interface TooltipContext {
		TooltipContext EMPTY = new TooltipContext() { };
	}
	public static class Properties {
		final DataComponentMap.Builder components = DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 64);
		private ResourceKey<Item> id;
		private boolean blockPrefix;
		public Properties setId(ResourceKey<Item> id) {
			this.id = id;
			return this;
		}
		public Properties stacksTo(int max) { return component(DataComponents.MAX_STACK_SIZE, max); }
		public <T> Properties component(DataComponentType<T> type, T value) {
			components.set(type, value);
			return this;
		}
		public Properties usingConvertsTo(Item item) { return component(DataComponents.USE_REMAINDER, new UseRemainder(new ItemStack(item))); }
		public Properties useBlockDescriptionPrefix() {
			blockPrefix = true;
			return this;
		}
		String descriptionId() {
			if (id == null) throw new IllegalStateException("Item id not set");
			return (blockPrefix ? "block." : "item.") + id.identifier().getNamespace() + "." + id.identifier().getPath();
		}
	}
}
