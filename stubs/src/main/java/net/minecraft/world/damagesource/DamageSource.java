package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** Stand-in for the host (Minecraft 1.20.1 with Forge 47). */
public record DamageSource(String msgId, Entity directEntity, Entity entity) {
}
