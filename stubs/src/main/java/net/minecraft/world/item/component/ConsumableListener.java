// Stand-in for Minecraft.
package net.minecraft.world.item.component;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface ConsumableListener {
	void onConsume(Level level, LivingEntity user, ItemStack stack, Consumable consumable);
}
