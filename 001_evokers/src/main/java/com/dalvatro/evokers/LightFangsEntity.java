/*
 * Implements a fang that counts down warmupDelayTicks on the server and then damages living
 * entities touching it once. When the warmup ends it tells clients to start the attack with entity
 * event 4, and it removes itself after LIFE_TICKS more ticks. On receiving that event, clients run
 * their own lifeTicks countdown, play the sound and burst particles once, and derive the animation
 * progress from the same countdown. The owner is kept both as a reference and as a UUID; only the
 * UUID is saved, and getOwner resolves it back on the server.
 */
package com.dalvatro.evokers;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class LightFangsEntity extends Entity {
    /**
     * Timing in ticks after the warmup ends: lifeTicks starts at 17, damage lands on the sixth
     * tick, and clients spawn particles when their countdown reaches 11.
     */
    private static final int ATTACK_DURATION = 15;
    private static final int LIFE_OFFSET = 2;
    private static final int LIFE_TICKS = ATTACK_DURATION + LIFE_OFFSET;
    private static final int DAMAGE_TRIGGER_TICKS = 6;
    private static final int PARTICLE_TICK = ATTACK_DURATION - 4;

    private int warmupDelayTicks;
    private boolean sentSpikeEvent;
    private int lifeTicks = LIFE_TICKS;
    private boolean clientSideAttackStarted;
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;

    public LightFangsEntity(EntityType<? extends LightFangsEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Uses the registered LIGHT_FANGS type; calling it before registration completes fails inside
     * get().
     */
    public LightFangsEntity(Level level, double x, double y, double z, float yaw, int warmup, @Nullable LivingEntity owner) {
        this(ModEntities.LIGHT_FANGS.get(), level, x, y, z, yaw, warmup, owner);
    }

    protected LightFangsEntity(EntityType<? extends LightFangsEntity> type, Level level, double x, double y, double z, float yaw, int warmup, @Nullable LivingEntity owner) {
        this(type, level);
        this.warmupDelayTicks = warmup;
        this.setOwner(owner);
        // Yaw arrives in radians; for example, π/2 becomes 90 degrees, which is passed to
        // m_146922_ and also written to f_19859_.
        float yawDeg = yaw * (180F / (float) Math.PI);
        this.m_146922_(yawDeg);
        this.f_19859_ = yawDeg;
        this.m_6034_(x, y, z);
    }

    public void setOwner(@Nullable LivingEntity entity) {
        this.owner = entity;
        this.ownerUUID = entity == null ? null : entity.m_20148_();
    }

    @Nullable
    public LivingEntity getOwner() {
        // After loading only the UUID is known, so the first call on a server looks the entity up
        // and caches it; on clients, or when the entity is absent or not living, the result stays
        // null.
        if (this.owner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel server) {
            Entity e = server.m_8791_(this.ownerUUID);
            if (e instanceof LivingEntity le) {
                this.owner = le;
            }
        }
        return this.owner;
    }

    @Override
    protected void m_8097_() {
        // No synced data needed
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // A missing Warmup key reads as 0, so the fang acts without delay.
        this.warmupDelayTicks = tag.m_128451_("Warmup");
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Warmup", this.warmupDelayTicks);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Server side: with warmup 0, the first tick gives -1 and damage hits when the count
        // reaches -6; lifeTicks falls from 17 below zero on the 18th tick after warmup, and the
        // fang is then removed.
        if (!this.m_9236_().f_46443_) {
            this.warmupDelayTicks--;
            if (this.warmupDelayTicks < 0) {
                if (this.warmupDelayTicks == -DAMAGE_TRIGGER_TICKS) {
                    // Only entities overlapping the bounding box grown by 0.2 horizontally are
                    // hit, and only on that one tick.
                    List<LivingEntity> targets = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82377_(0.2, 0.0, 0.2));
                    for (LivingEntity target : targets) {
                        this.dealDamageTo(target);
                    }
                }
                // Event 4 is sent once, on the first tick after warmup, and drives the client
                // branch below.
                if (!this.sentSpikeEvent) {
                    this.m_9236_().m_7605_(this, (byte) 4);
                    this.sentSpikeEvent = true;
                }
                this.lifeTicks--;
                if (this.lifeTicks < 0) {
                    this.m_146870_();
                }
            }
        } else if (this.clientSideAttackStarted) {
            // The client's lifeTicks counts down on its own, starting from when event 4 arrives.
            this.lifeTicks--;
            if (this.lifeTicks == PARTICLE_TICK) {
                for (int i = 0; i < 12; i++) {
                    // Twelve particles are spread across the fang's width and spawned one block
                    // up, with vertical speed 0.3 to 0.6 and sideways speed up to 0.3.
                    double dx = this.m_20185_() + (f_19796_.m_188500_() * 2.0 - 1.0) * this.m_20205_() * 0.5;
                    double dy = this.m_20186_() + 0.05 + f_19796_.m_188500_();
                    double dz = this.m_20189_() + (f_19796_.m_188500_() * 2.0 - 1.0) * this.m_20205_() * 0.5;
                    double vx = (f_19796_.m_188500_() * 2.0 - 1.0) * 0.3;
                    double vy = 0.3 + f_19796_.m_188500_() * 0.3;
                    double vz = (f_19796_.m_188500_() * 2.0 - 1.0) * 0.3;
                    this.m_9236_().m_7106_(ParticleTypes.f_123797_, dx, dy + 1.0, dz, vx, vy, vz);
                }
            }
        }
    }

    private void dealDamageTo(LivingEntity target) {
        LivingEntity caster = this.getOwner();
        // Skips dead targets, targets for which m_20147_ is true, and the caster itself.
        if (target.m_6084_() && !target.m_20147_() && target != caster) {
            DamageSources sources = this.m_9236_().m_269111_();
            // With no owner a source taking no arguments is used; with an owner, the fang and the
            // caster go into the source, and targets that the caster's m_7307_ accepts are spared.
            if (caster == null) {
                target.m_6469_(sources.m_269425_(), 5.0F);
            } else {
                if (caster.m_7307_(target)) {
                    return;
                }
                target.m_6469_(sources.m_269104_(this, caster), 5.0F);
            }
        }
    }

    @Override
    public void m_7822_(byte id) {
        super.m_7822_(id);
        if (id == 4) {
            this.clientSideAttackStarted = true;
            if (!this.m_20067_()) {
                // The base pitch of 0.85 to 1.05, times 1.25, gives roughly 1.06 to 1.31.
                float basePitch = this.f_19796_.m_188501_() * 0.2F + 0.85F;
                // Slightly higher pitch than vanilla
                float newPitch = basePitch * 1.25F;
                this.m_9236_().m_7785_(
                        this.m_20185_(),
                        this.m_20186_(),
                        this.m_20189_(),
                        SoundEvents.f_11865_,
                        this.m_5720_(),
                        1.0F,
                        newPitch,
                        false
                );
            }
        }
    }

    public float getAnimationProgress(float partialTicks) {
        if (!this.clientSideAttackStarted) {
            return 0.0F;
        } else {
            // Progress runs from 0 to 1 as lifeTicks falls from 17 to 2: at 17 with partialTicks
            // 0, age 15 gives 0.0; at 9, age 7 gives 1 − 7/15 ≈ 0.53; at 2 or below it is 1.0.
            int age = this.lifeTicks - LIFE_OFFSET;
            if (age <= 0) {
                return 1.0F;
            } else {
                return 1.0F - (age - partialTicks) / ATTACK_DURATION;
            }
        }
    }
}
