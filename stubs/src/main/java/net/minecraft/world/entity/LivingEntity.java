// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public abstract class LivingEntity extends Entity {
	private float health = 20.0F;
	private @Nullable DamageSource lastDamageSource;
	private ItemStack useItem = ItemStack.EMPTY;
	private int useItemRemaining;
	private InteractionHand usedHand = InteractionHand.MAIN_HAND;
	protected LivingEntity(Level level) { super(level); }
	public abstract ItemStack getItemInHand(InteractionHand hand);
	public abstract void setItemInHand(InteractionHand hand, ItemStack stack);
	public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
	public float getHealth() { return health; }
	public void setHealth(float health) { this.health = Math.clamp(health, 0.0F, getMaxHealth()); }
	/**
	 * Always 20 here; Minecraft reads it from the max health attribute.
	 */
	public float getMaxHealth() { return 20.0F; }
	@Override public boolean isAlive() { return super.isAlive() && health > 0.0F; }
	public @Nullable DamageSource getLastDamageSource() { return lastDamageSource; }
	public boolean hasInfiniteMaterials() { return false; }
	/**
	 * Only lowers health here; Minecraft also applies armor, effects, invulnerability ticks and
	 * death handling.
	 */
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		if (!isAlive() || amount <= 0.0F) return false;
		lastDamageSource = source;
		setHealth(health - amount);
		return true;
	}
	public void startUsingItem(InteractionHand hand) {
		ItemStack stack = getItemInHand(hand);
		if (stack.isEmpty() || isUsingItem()) return;
		useItem = stack;
		useItemRemaining = stack.getUseDuration(this);
		usedHand = hand;
	}
	public boolean isUsingItem() { return !useItem.isEmpty(); }
	public void releaseUsingItem() {
		if (isUsingItem()) useItem.releaseUsing(level, this, useItemRemaining);
		stopUsingItem();
	}
	public void stopUsingItem() {
		useItem = ItemStack.EMPTY;
		useItemRemaining = 0;
	}
	@Override public void tick() {
		if (!isUsingItem()) return;
		ItemStack stack = useItem;
		stack.onUseTick(level, this, useItemRemaining);
		if (isUsingItem() && --useItemRemaining == 0 && !level.isClientSide()) {
			ItemStack result = stack.finishUsingItem(level, this);
			if (result != stack) setItemInHand(usedHand, result);
			stopUsingItem();
		}
	}
}
