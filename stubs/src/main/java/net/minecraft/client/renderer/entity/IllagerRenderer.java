// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.world.entity.monster.AbstractIllager;

public abstract class IllagerRenderer<T extends AbstractIllager> extends LivingEntityRenderer<T, IllagerModel<T>> {
    /**
     * Adds no custom-head layer, unlike Minecraft's.
     */
    protected IllagerRenderer(EntityRendererProvider.Context context, IllagerModel<T> model, float shadowRadius) {
        super(context, model, shadowRadius);
    }

    @Override
    protected void m_7546_(T entity, PoseStack poseStack, float partialTicks) { poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F); }
}
