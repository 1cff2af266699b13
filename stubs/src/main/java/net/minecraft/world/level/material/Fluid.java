// Stand-in for Minecraft: a fluid and its tags.
package net.minecraft.world.level.material;

import java.util.Set;
import net.minecraft.tags.TagKey;

public class Fluid {
	final Set<TagKey<Fluid>> tags;
	Fluid(Set<TagKey<Fluid>> tags) { this.tags = tags; }
}
