// Stand-in for Minecraft.
package net.minecraft.world.level.biome;

public record Biome(float getBaseTemperature) {
}
