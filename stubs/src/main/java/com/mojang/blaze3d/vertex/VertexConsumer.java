// Stand-in for Blaze3D.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
	VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);
	VertexConsumer setColor(int argb);
	VertexConsumer setLight(int light);
	VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z);
}
