// Stand-in for Minecraft.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public record DamageSource(ResourceKey<DamageType> type, DamageType damageType) {
	public boolean is(ResourceKey<DamageType> key) { return type.equals(key); }
}
