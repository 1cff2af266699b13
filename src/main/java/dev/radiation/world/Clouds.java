package dev.radiation.world;

import net.minecraft.server.MinecraftServer;

/** Radioactive clouds that drift and lay fallout. */
public final class Clouds {
    private Clouds() {}

    public static void load(MinecraftServer server) {
    }

    public static void save() {
    }

    public static void unload() {
    }

    public static void tick(MinecraftServer server) {
    }
}
