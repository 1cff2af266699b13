// Stand-in for Minecraft.
package net.minecraft.world.item.component;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public record Consumable(float consumeSeconds, ItemUseAnimation animation, Holder<SoundEvent> sound, boolean hasConsumeParticles) {
	public static Builder builder() { return new Builder(); }
	public int consumeTicks() { return (int) (consumeSeconds * 20.0F); }
	/**
	 * Unlike the game, this never fails and always starts using the item, even at zero consume
	 * time, where the game consumes at once.
	 */
	public InteractionResult startConsuming(LivingEntity user, ItemStack stack, InteractionHand hand) {
		user.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}
	/** Tells every listening component, takes one item and hands back what is left or its remainder. */
	public ItemStack onConsume(Level level, LivingEntity user, ItemStack stack) {
		stack.getAllOfType(ConsumableListener.class).forEach(l -> l.onConsume(level, user, stack, this));
		UseRemainder remainder = stack.get(DataComponents.USE_REMAINDER);
		stack.consume(1, user);
		if (remainder == null || user.hasInfiniteMaterials()) return stack;
		ItemStack left = remainder.convertInto().copy();
		if (stack.isEmpty()) return left;
		if (user instanceof Player player) player.getInventory().add(left);
		return stack;
	}
	public static final class Builder {
		private float seconds = 1.6F;
		private ItemUseAnimation animation = ItemUseAnimation.EAT;
		/**
		 * Null by default here, where the game's builder defaults to the eating sound.
		 */
		private Holder<SoundEvent> sound;
		private boolean particles = true;
		public Builder consumeSeconds(float s) {
			seconds = s;
			return this;
		}
		public Builder animation(ItemUseAnimation a) {
			animation = a;
			return this;
		}
		public Builder sound(Holder<SoundEvent> s) {
			sound = s;
			return this;
		}
		public Builder hasConsumeParticles(boolean p) {
			particles = p;
			return this;
		}
		public Consumable build() { return new Consumable(seconds, animation, sound, particles); }
	}
}
