// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.CameraRenderState;

public record LevelRenderContext(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
}
