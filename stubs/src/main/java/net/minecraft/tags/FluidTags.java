// Stand-in for Minecraft.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
	private FluidTags() {}
	public static final TagKey<Fluid> WATER = new TagKey<>(Identifier.withDefaultNamespace("water"));
}
