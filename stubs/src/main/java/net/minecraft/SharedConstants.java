// Stand-in for Minecraft.
package net.minecraft;

public final class SharedConstants {
	private SharedConstants() {}
	public record DataVersion(int version) {
	}
	public record WorldVersion(DataVersion dataVersion) {
	}
	public static WorldVersion getCurrentVersion() { return new WorldVersion(new DataVersion(4671)); }
}
