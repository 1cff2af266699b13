package dev.radiation.client;

import dev.radiation.network.CloudPayload;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;

/** Draws the fallout clouds the server sent. */
public final class CloudRenderer {
    private CloudRenderer() {}

    private static List<CloudPayload.Cloud> clouds = List.of();

    public static void receive(CloudPayload payload) {
        clouds = payload.clouds();
    }

    public static void clear() {
        clouds = List.of();
    }

    public static void render(LevelRenderContext context) {
    }
}
