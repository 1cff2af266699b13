/*
 * Holds the latest cloud list from the server and draws it each frame. receive swaps in a whole
 * new list and clear empties it. render walks whichever list is current and submits one horizontal
 * quad per cloud, centred on the cloud and 2r on a side.
 */
package dev.radiation.client;

import dev.radiation.network.CloudPayload;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.world.phys.Vec3;

/** Draws the fallout clouds the server sent. */
public final class CloudRenderer {
    private CloudRenderer() {}

    /**
     * Only ever replaced, never edited in place, so a render pass that already took the reference
     * keeps iterating the list it started with.
     */
    private static List<CloudPayload.Cloud> clouds = List.of();

    public static void receive(CloudPayload payload) {
        clouds = payload.clouds();
    }

    public static void clear() {
        clouds = List.of();
    }

    /** Each cloud a flat, see-through grey square as wide as the cloud, level at its height. */
    public static void render(LevelRenderContext context) {
        Vec3 cam = context.camera().pos;
        for (CloudPayload.Cloud c : clouds) {
            // Relative to the camera, as the level is drawn.
            float x = (float) (c.x() - cam.x);
            float y = (float) (c.y() - cam.y);
            float z = (float) (c.z() - cam.z);
            float r = c.radius();
            context.submitNodeCollector().submitCustomGeometry(context.poseStack(), RenderTypes.debugQuads(),
                    (pose, buffer) -> {
                        // The corners in turn: (-r, -r), (-r, r), (r, r), (r, -r).
                        for (int i = 0; i < 4; i++) {
                            buffer.addVertex(pose, x + (i < 2 ? -r : r), y, z + (i % 3 == 0 ? -r : r))
                                    .setColor(0x8060605A);
                        }
                    });
        }
    }
}
