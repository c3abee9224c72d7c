// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LightningBolt;

/** Draws the bolt untextured. */
public class LightningBoltRenderer extends EntityRenderer<LightningBolt> {
    public LightningBoltRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public void m_7392_(LightningBolt bolt, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // One vertex at the origin here; Minecraft builds the bolt from many seeded quads.
        buffer.m_6299_(RenderType.lightning()).vertex(poseStack.last().pose(), 0.0F, 0.0F, 0.0F);
    }

    @Override
    public ResourceLocation m_5478_(LightningBolt bolt) { return new ResourceLocation("textures/atlas/blocks.png"); }
}
