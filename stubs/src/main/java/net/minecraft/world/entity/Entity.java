// Stand-in for Minecraft.
package net.minecraft.world.entity;

import java.util.*;
import net.fabricmc.fabric.api.attachment.v1.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements AttachmentTarget {
	protected Level level;
	private Vec3 position = Vec3.ZERO;
	private float yRot;
	private float xRot;
	private UUID uuid = UUID.randomUUID();
	private boolean removed;
	private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
	protected Entity(Level level) { this.level = level; }
	public Level level() { return level; }
	public double getX() { return position.x; }
	public double getY() { return position.y; }
	public double getZ() { return position.z; }
	public Vec3 position() { return position; }
	public BlockPos blockPosition() { return BlockPos.containing(position); }
	public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
	public float getYRot() { return yRot; }
	public float getXRot() { return xRot; }
	public void setYRot(float yRot) { this.yRot = yRot; }
	public void setXRot(float xRot) { this.xRot = xRot; }
	/** Turns the view towards a point. */
	public void lookAt(Vec3 target) {
		Vec3 d = target.subtract(getEyePosition());
		setYRot((float) Math.toDegrees(Math.atan2(-d.x, d.z)));
		setXRot((float) Math.toDegrees(-Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z))));
	}
	/**
	 * Fixed at a standing player's 1.62 for every entity here; Minecraft takes it from the
	 * entity's type and pose.
	 */
	public float getEyeHeight() { return 1.62F; }
	public Vec3 getEyePosition() { return position.add(0, getEyeHeight(), 0); }
	/**
	 * partialTick is ignored here; Minecraft uses it to interpolate between the previous and
	 * current rotation.
	 */
	public Vec3 getViewVector(float partialTick) {
		double pitch = Math.toRadians(xRot);
		double yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}
	public Vec3 getLookAngle() { return getViewVector(1.0F); }
	public UUID getUUID() { return uuid; }
	public void setUUID(UUID uuid) { this.uuid = uuid; }
	public boolean isAlive() { return !removed; }
	public boolean isRemoved() { return removed; }
	public void discard() { removed = true; }
	public boolean isSpectator() { return false; }
	/**
	 * Does nothing here; Minecraft posts the event to nearby listeners.
	 */
	public void gameEvent(GameEvent event) {
	}
	public void tick() {
	}
	public Map<AttachmentType<?>, Object> attachments() { return attachments; }
	@Override @SuppressWarnings("unchecked")
	public <A> A getAttached(AttachmentType<A> type) { return (A) attachments.get(type); }
	@Override @SuppressWarnings("unchecked")
	public <A> A setAttached(AttachmentType<A> type, A value) {
		A old = value == null ? (A) attachments.remove(type) : (A) attachments.put(type, value);
		onAttachmentChanged(type, value);
		return old;
	}
	/** Where a server player sends synced attachments to its client. */
	protected void onAttachmentChanged(AttachmentType<?> type, Object value) {
	}
}
