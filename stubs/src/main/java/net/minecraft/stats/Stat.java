// Stand-in for Minecraft: a statistic (not counted here).
package net.minecraft.stats;

public record Stat<T>(T value) {
}
