// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class EvokerFangsModel<T extends Entity> extends EntityModel<T> {
    public EvokerFangsModel(ModelPart root) {
    }
}
