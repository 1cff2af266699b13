// Stand-in for Blaze3D.
package com.mojang.blaze3d.vertex;

import java.util.*;
import net.minecraft.world.phys.Vec3;

public class PoseStack {
	private final Deque<Pose> poses = new ArrayDeque<>();
	public PoseStack() { poses.push(new Pose(0, 0, 0, 1, 1, 1)); }
	public Pose last() { return poses.peek(); }
	public void translate(double x, double y, double z) {
		Pose p = last();
		p.tx += p.sx * x;
		p.ty += p.sy * y;
		p.tz += p.sz * z;
	}
	public void scale(float x, float y, float z) {
		Pose p = last();
		p.sx *= x;
		p.sy *= y;
		p.sz *= z;
	}
	/**
	 * Keeps only translation and scale, unlike Blaze3D's Pose with its full matrices.
	 */
	public static final class Pose {
		private double tx, ty, tz, sx, sy, sz;
		private Pose(double tx, double ty, double tz, double sx, double sy, double sz) {
			this.tx = tx;
			this.ty = ty;
			this.tz = tz;
			this.sx = sx;
			this.sy = sy;
			this.sz = sz;
		}
		/** Where a local point ends up. */
		public Vec3 transform(double x, double y, double z) { return new Vec3(tx + sx * x, ty + sy * y, tz + sz * z); }
	}
}
