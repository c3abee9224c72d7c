// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation EVOKER = new ModelLayerLocation(new ResourceLocation("evoker"), "main");
    public static final ModelLayerLocation f_171147_ = new ModelLayerLocation(new ResourceLocation("evoker_fangs"), "main");
}
