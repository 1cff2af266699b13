// Stand-in for Minecraft.
package net.minecraft.world.level.material;

import java.util.Set;
import net.minecraft.tags.TagKey;

public class Fluid {
	final Set<TagKey<Fluid>> tags;
	Fluid(Set<TagKey<Fluid>> tags) { this.tags = tags; }
}
