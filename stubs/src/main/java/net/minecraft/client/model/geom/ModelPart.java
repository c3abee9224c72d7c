// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.client.model.geom;

public record ModelPart(ModelLayerLocation layer) {
}
