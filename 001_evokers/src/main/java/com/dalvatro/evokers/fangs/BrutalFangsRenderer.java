package com.dalvatro.evokers.fangs;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws brutal fangs as light fangs are drawn.
 */
@OnlyIn(Dist.CLIENT)
public class BrutalFangsRenderer extends LightFangsRenderer {
    public BrutalFangsRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }
}
