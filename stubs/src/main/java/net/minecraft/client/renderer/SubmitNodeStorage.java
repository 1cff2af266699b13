// Stand-in for Minecraft.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class SubmitNodeStorage implements SubmitNodeCollector {
	public record Vertex(Vec3 pos, int color) {
	}
	public record Geometry(RenderType type, List<Vertex> vertices) {
	}
	public record Text(Vec3 pos, String text, int color) {
	}
	public final List<Geometry> geometry = new ArrayList<>();
	public final List<Text> texts = new ArrayList<>();
	@Override public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
		List<Vertex> vertices = new ArrayList<>();
		renderer.render(poseStack.last(), new VertexConsumer() {
			@Override public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
				vertices.add(new Vertex(pose.transform(x, y, z), 0xFFFFFFFF));
				return this;
			}
			@Override public VertexConsumer setColor(int argb) {
				Vertex last = vertices.removeLast();
				vertices.add(new Vertex(last.pos(), argb));
				return this;
			}
			// Light and normals are dropped, so only position and colour are kept.
			@Override public VertexConsumer setLight(int light) { return this; }
			@Override public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }
		});
		geometry.add(new Geometry(renderType, vertices));
	}
	@Override public void submitText(PoseStack poseStack, float x, float y, Component text, int color) {
		texts.add(new Text(poseStack.last().transform(x, y, 0), text.getString(), color));
	}
}
