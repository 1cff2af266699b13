// Stand-in for Minecraft: who is colliding (not tracked here).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
	static CollisionContext empty() { return new CollisionContext() { }; }
}
