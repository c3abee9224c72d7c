// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    void vertex(Matrix4f pose, float x, float y, float z);
}
