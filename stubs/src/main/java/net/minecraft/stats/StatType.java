// Stand-in for Minecraft: a kind of statistic.
package net.minecraft.stats;

public final class StatType<T> {
	public Stat<T> get(T value) { return new Stat<>(value); }
}
