/*
 * Draws LightFangsEntity on the client using the vanilla evoker-fangs model layer and a texture
 * from this mod. Each frame it reads the entity's animation progress and draws nothing while that
 * is zero. Otherwise it builds a scale that shrinks to nothing over the last tenth of the
 * animation, applies rotation and scale transforms, feeds the progress into the model, and draws
 * the model with the fixed texture. It then calls the base renderer.
 */
package com.dalvatro.evokers.fangs;

import com.dalvatro.evokers.LightFangsEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.EvokerFangsModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class LightFangsRenderer extends EntityRenderer<LightFangsEntity> {
    private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("dalvatro_evokers", "textures/fangs/light_fang.png");

    private final EvokerFangsModel<LightFangsEntity> model;

    public LightFangsRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // Load the standard Evoker Fangs model
        this.model = new EvokerFangsModel<>(ctx.m_174023_(ModelLayers.f_171147_));
    }

    @Override
    public void m_7392_(LightFangsEntity fang, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float animProgress = fang.getAnimationProgress(partialTicks);

        // Nothing to render while there is no animation progress
        if (animProgress == 0.0F) return;

        // With the 0.5 factor applied later, the effective size magnitude is 1.8 × 0.5 = 0.9 for
        // most of the animation.
        float scale = 1.8F; // Base size

        // Shrink away at the very end of the bite
        if (animProgress > 0.9F) {
            // For example, progress 0.95 gives 0.05 / 0.1 = 0.5, so the scale is 0.9; at progress
            // 1.0 the scale reaches 0. Below 0.9 the scale stays at 1.8.
            scale *= (1.0F - animProgress) / 0.1F;
        }

        poseStack.m_85836_();

        poseStack.m_252781_(Axis.f_252436_.m_252977_(90.0F - entityYaw));
        // The negated first two factors flip those axes, while the magnitude stays equal on all
        // three.
        poseStack.m_85841_(-scale, -scale, scale);

        poseStack.m_85837_(0.0, -0.626, 0.0);
        poseStack.m_85841_(0.5F, 0.5F, 0.5F); // Smaller Size

        // Render the Model
        // We pass animProgress to m_6973_ so the model "snaps" up
        this.model.m_6973_(fang, animProgress, 0.0F, 0.0F, entityYaw, fang.m_146909_());
        VertexConsumer vertexConsumer = buffer.m_6299_(this.model.m_103119_(TEXTURE_LOCATION));

        this.model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
        // The base renderer runs only after the local transforms have been undone, so it draws
        // with the stack as it was received.
        super.m_7392_(fang, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(LightFangsEntity entity) {
        // The same texture is returned as the one used for drawing, so both paths agree.
        return TEXTURE_LOCATION;
    }
}
