package net.minecraft.client.model.geom;

/** Stand-in for the host (Minecraft 1.20.1 with Forge 47). */
public record ModelPart(ModelLayerLocation layer) {
}
