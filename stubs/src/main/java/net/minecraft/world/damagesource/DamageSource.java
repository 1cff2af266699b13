// Stand-in for Minecraft: one hit's cause.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public record DamageSource(ResourceKey<DamageType> type, DamageType damageType) {
	public boolean is(ResourceKey<DamageType> key) { return type.equals(key); }
}
