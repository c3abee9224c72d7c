// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }

    /**
     * New each call here; Minecraft reuses one.
     */
    public static RenderType lightning() { return new RenderType("lightning", null); }
}
