// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.client.model;

import java.util.function.Function;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public abstract class Model {
    private final Function<ResourceLocation, RenderType> renderType;

    protected Model(Function<ResourceLocation, RenderType> renderType) { this.renderType = renderType; }

    public RenderType m_103119_(ResourceLocation texture) { return renderType.apply(texture); }

    /** Draws the model's root at the current pose. */
    public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        // Emits a single vertex at the origin; Minecraft's Model leaves this abstract.
        consumer.vertex(pose.last().pose(), 0.0F, 0.0F, 0.0F);
    }
}
