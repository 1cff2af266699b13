// Stand-in for Minecraft: the particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
	private ParticleTypes() {}
	public static final SimpleParticleType SPLASH = new SimpleParticleType();
	public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>();
}
