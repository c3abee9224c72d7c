package com.dalvatro.evokers;

import com.dalvatro.evokers.fangs.BrutalFangsRenderer;
import com.dalvatro.evokers.fangs.LightFangsRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EvokerRenderer;
import net.minecraft.client.renderer.entity.LightningBoltRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the mod bus and only on the client, so the renderer events below fire during
 * client setup for dalvatro_evokers.
 */
@Mod.EventBusSubscriber(modid = "dalvatro_evokers", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientSetup {

    /**
     * Left empty because all three evokers reuse the vanilla evoker model.
     */
    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // No custom layers.
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Brutal Evoker: reuse vanilla model, override only texture & scale.
        event.registerEntityRenderer(
                ModEntities.BRUTAL_EVOKER.get(),
                ctx -> new EvokerRenderer(ctx) {
                    // Applies a uniform 1.05 scale to the pose stack, so only the drawn model
                    // grows.
                    @Override
                    protected void m_7546_(AbstractIllager entity, PoseStack pPoseStack, float pPartialTickTime) {
                        // 5% bigger
                        pPoseStack.m_85841_(1.05f, 1.05f, 1.05f);
                    }

                    @Override
                    public ResourceLocation m_5478_(SpellcasterIllager entity) {
                        // The path is resolved under assets/dalvatro_evokers/ and must match an
                        // existing file there for this texture to load.
                        return new ResourceLocation(
                                "dalvatro_evokers",
                                "textures/entity/brutal_evoker/brutal_evoker.png"
                        );
                    }
                }
        );

        // Our custom spikes renderer.
        event.registerEntityRenderer(
                ModEntities.BRUTAL_FANGS.get(),
                BrutalFangsRenderer::new
        );
        // Light fangs renderer
        event.registerEntityRenderer(
                ModEntities.LIGHT_FANGS.get(),
                LightFangsRenderer::new
        );

        // Elite evoker: vanilla model + texture from assets/dalvatro_evokers/textures/entity/elite_evoker/elite_evoker.png
        event.registerEntityRenderer(
                ModEntities.ELITE_EVOKER.get(),
                ctx -> new EvokerRenderer(ctx) {
                    // No pose override here, so the elite evoker draws at the vanilla size.
                    @Override
                    public ResourceLocation m_5478_(SpellcasterIllager entity) {
                        return new ResourceLocation("dalvatro_evokers", "textures/entity/elite_evoker/elite_evoker.png");
                    }
                }
        );

        // Light evoker: vanilla model + texture from assets/dalvatro_evokers/textures/entity/light_evoker/light_evoker.png
        event.registerEntityRenderer(
                ModEntities.LIGHT_EVOKER.get(),
                ctx -> new EvokerRenderer(ctx) {
                    // Uniform 0.85 scale on all three axes, applied to drawing only.
                    @Override
                    protected void m_7546_(AbstractIllager entity, PoseStack pPoseStack, float pPartialTickTime) {
                        // ~15% smaller
                        pPoseStack.m_85841_(0.85f, 0.85f, 0.85f);
                    }

                    @Override
                    public ResourceLocation m_5478_(SpellcasterIllager entity) {
                        return new ResourceLocation("dalvatro_evokers", "textures/entity/light_evoker/light_evoker.png");
                    }
                }
        );

        // Lightning evoker and its special lightning: the vanilla evoker and lightning bolt renderers.
        event.registerEntityRenderer(ModEntities.LIGHTNING_EVOKER.get(), EvokerRenderer::new);
        event.registerEntityRenderer(ModEntities.SPECIAL_LIGHTNING.get(), LightningBoltRenderer::new);
    }
}
