// Stand-in for Minecraft.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record FluidState(Fluid getType, boolean isSource) {
	public static final FluidState EMPTY = new FluidState(Fluids.EMPTY, false);
	public boolean is(TagKey<Fluid> tag) { return getType.tags.contains(tag); }
	public boolean isEmpty() { return getType == Fluids.EMPTY; }
}
