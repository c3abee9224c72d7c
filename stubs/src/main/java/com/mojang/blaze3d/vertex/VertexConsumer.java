package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Stand-in for the host (Minecraft 1.20.1 with Forge 47). */
public interface VertexConsumer {
    void vertex(Matrix4f pose, float x, float y, float z);
}
