// Stand-in for Minecraft: a biome, here only its base temperature.
package net.minecraft.world.level.biome;

public record Biome(float getBaseTemperature) {
}
