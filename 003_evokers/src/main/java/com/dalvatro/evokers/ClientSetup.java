package com.dalvatro.evokers;

import com.dalvatro.evokers.fangs.BrutalFangsRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EvokerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers all client-side rendering bindings:
 *  * – BrutalFangsRenderer for BrutalFangsEntity
 *  * – Evoker renderers with custom textures for the Brutal and Elite Evoker
 */
@Mod.EventBusSubscriber(modid = "dalvatro_evokers", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    /**
     * Runs only on the client, on the mod bus. It binds renderers for the fangs and for both
     * evoker types.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // --- 1) Brutal Fangs (spikes) ---
        event.registerEntityRenderer(ModEntities.BRUTAL_FANGS.get(),
                ctx -> new BrutalFangsRenderer(ctx));

        // --- 2) Brutal Evoker: slightly larger, own texture ---
        event.registerEntityRenderer(ModEntities.BRUTAL_EVOKER.get(), ctx ->
                new EvokerRenderer(ctx) {
                    @Override
                    protected void m_7546_(AbstractIllager entity, PoseStack pose, float partialTick) {
                        // Replaces the parent's scale step with a uniform 1.05. The Elite renderer
                        // does not override it and keeps the parent's scaling.
                        pose.m_85841_(1.05F, 1.05F, 1.05F);
                    }

                    @Override
                    public ResourceLocation m_5478_(SpellcasterIllager e) {
                        // The texture must exist at this path under the dalvatro_evokers namespace,
                        // and each type points at its own file.
                        return new ResourceLocation("dalvatro_evokers", "textures/entity/brutal_evoker/brutal_evoker.png");
                    }
                });

        // --- 3) Elite Evoker ---
        event.registerEntityRenderer(ModEntities.ELITE_EVOKER.get(), ctx ->
                new EvokerRenderer(ctx) {
                    @Override
                    public ResourceLocation m_5478_(SpellcasterIllager e) {
                        return new ResourceLocation("dalvatro_evokers", "textures/entity/elite_evoker/elite_evoker.png");
                    }
                });

    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
    }
}
