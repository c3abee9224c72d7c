/*
 * Client-only subscriber on the mod bus that, when renderers are registered, binds a renderer to
 * each of the mod's two entity types. The brutal evoker gets an anonymous EvokerRenderer subclass
 * that changes its scaling and texture. The fangs get BrutalFangsRenderer.
 */
package com.dalvatro.evokers;

import com.dalvatro.evokers.fangs.BrutalFangsRenderer;

import net.minecraft.client.renderer.entity.EvokerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DalvatroEvokersMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientSetup {

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Nothing additional for now. Texture override is handled by subclass.
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Evoker renderer with a custom texture and a slightly larger scale
        event.registerEntityRenderer((EntityType) ModEntities.BRUTAL_EVOKER.get(), ctx -> new EvokerRenderer(ctx) {
            @Override
            protected void m_7546_(net.minecraft.world.entity.monster.AbstractIllager entity, com.mojang.blaze3d.vertex.PoseStack stack, float f) {
                // This override replaces the parent's body and scales the pose stack it is handed
                // by 1.05 on each axis.
                stack.m_85841_(1.05F, 1.05F, 1.05F); // 5% bigger render
            }

            @Override
            public ResourceLocation m_5478_(SpellcasterIllager type) {
                // The path is resolved inside the mod's namespace, and a new location is built on
                // every call.
                return new ResourceLocation(DalvatroEvokersMod.MOD_ID, "textures/entity/brutal_evoker/brutal_evoker.png");
            }
        });

        event.registerEntityRenderer((EntityType) ModEntities.BRUTAL_FANGS.get(), ctx -> new BrutalFangsRenderer(ctx));
    }
}
