package com.dalvatro.evokers;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Fang entity spawned by BrutalEvokerEntity: a light fang under its own entity type.
 */
public class BrutalFangsEntity extends LightFangsEntity {
    public BrutalFangsEntity(EntityType<? extends BrutalFangsEntity> type, Level level) {
        super(type, level);
    }

    public BrutalFangsEntity(Level level, double x, double y, double z, float yaw, int warmup, @Nullable LivingEntity owner) {
        super(ModEntities.BRUTAL_FANGS.get(), level, x, y, z, yaw, warmup, owner);
    }
}
