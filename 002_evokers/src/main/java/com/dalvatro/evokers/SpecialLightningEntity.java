/*
 * Lightning bolt that, on its first server tick, plays two sounds and damages living entities in a
 * box around itself, sparing the caster and the caster's teammates. The owner is held both as a
 * live reference and as a UUID. Only the UUID is written to and read from the saved tag, and
 * getOwner looks the entity up from it again on demand. Bolts are created either through the
 * positional constructor or through the static spawn helper, which also adds the bolt to the
 * level.
 */
package com.dalvatro.evokers;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Team;

public class SpecialLightningEntity extends LightningBolt {

    /**
     * Each target that passes canHit takes this amount once per bolt.
     */
    private static final float DAMAGE = 8.0F;
    /**
     * The box spans this distance on each side of the bolt on X and Z, making it 3 blocks wide.
     */
    private static final double AOE_RADIUS = 1.5D;
    private static final double AOE_HEIGHT = 9.0D;

    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;
    /**
     * Set on the first server tick so sounds and damage run only once, even though ticks keep
     * coming.
     */
    private boolean didDamage;

    public SpecialLightningEntity(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        this.m_20874_(true);
        this.m_20225_(true);
    }

    public SpecialLightningEntity(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        this(ModEntities.SPECIAL_LIGHTNING.get(), level);
        this.m_6034_(x, y, z);
        this.setOwner(owner);
    }

    public void setOwner(@Nullable LivingEntity entity) {
        this.owner = entity;
        // The UUID is kept alongside the reference so ownership can be saved and resolved again
        // later.
        this.ownerUUID = entity == null ? null : entity.m_20148_();
    }

    @Nullable
    public LivingEntity getOwner() {
        // Resolve the owner from its saved UUID when only the UUID is known
        if (this.owner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel server) {
            Entity e = server.m_8791_(this.ownerUUID);
            if (e instanceof LivingEntity le) {
                // The found entity is cached. If the lookup fails, null is returned and the lookup
                // is retried on the next call.
                this.owner = le;
            }
        }
        return this.owner;
    }

    @Override
    public void m_8119_() {
        // Sounds and damage happen once, on the server side only
        if (!this.m_9236_().f_46443_ && !this.didDamage) {
            // The flag is set before the work runs, so the sound and damage steps run at most
            // once.
            this.didDamage = true;
            this.playBoltSounds();
            this.applyDamage();
        }

        super.m_8119_();
    }

    private void playBoltSounds() {
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12090_, SoundSource.WEATHER, 0.5F, 1.0F);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12089_, SoundSource.WEATHER, 0.5F, 1.0F);
    }

    private void applyDamage() {
        LivingEntity caster = this.getOwner();
        // For a bolt at (10, 64, 10), the box runs from (8.5, 63, 8.5) to (11.5, 72, 11.5): one
        // block below the bolt and eight above.
        AABB box = new AABB(
                this.m_20185_() - AOE_RADIUS,
                this.m_20186_() - 1.0D,
                this.m_20189_() - AOE_RADIUS,
                this.m_20185_() + AOE_RADIUS,
                this.m_20186_() - 1.0D + AOE_HEIGHT,
                this.m_20189_() + AOE_RADIUS
        );

        List<LivingEntity> targets = this.m_9236_().m_45976_(LivingEntity.class, box);
        DamageSources sources = this.m_9236_().m_269111_();

        for (LivingEntity target : targets) {
            if (!canHit(caster, target)) {
                continue;
            }

            // With a known caster, the damage source names both this bolt and the caster.
            // Otherwise a source built without either is used.
            if (caster != null) {
                target.m_6469_(sources.m_269104_(this, caster), DAMAGE);
            } else {
                target.m_6469_(sources.m_269548_(), DAMAGE);
            }

            target.m_20254_(3);
        }
    }

    private static boolean canHit(@Nullable LivingEntity caster, LivingEntity target) {
        // A null caster never equals a target from the list, so in that case every target is hit.
        if (target == caster) {
            return false;
        }

        if (caster != null) {
            Team team = caster.m_5647_();
            // Teams are compared by reference, and a caster with no team spares nobody on these
            // grounds.
            if (team != null && team == target.m_5647_()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Only the UUID is restored here. The live owner is filled in lazily by getOwner.
     */
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
    }

    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }

    public static void spawn(ServerLevel level, double x, double y, double z, @Nullable LivingEntity owner) {
        SpecialLightningEntity bolt = ModEntities.SPECIAL_LIGHTNING.get().m_20615_(level);
        // If the entity type yields no instance, nothing is spawned and the call returns silently.
        if (bolt == null) {
            return;
        }

        bolt.m_6027_(x, y, z);
        bolt.setOwner(owner);

        level.m_7967_(bolt);
    }
}
