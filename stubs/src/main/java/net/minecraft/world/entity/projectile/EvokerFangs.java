// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Once its warm-up runs out it bites what stands on it, sparing its owner and the owner's allies. */
public class EvokerFangs extends Entity {
    private int warmupDelayTicks;
    private int lifeTicks = 20;
    private LivingEntity owner;

    public EvokerFangs(EntityType<? extends EvokerFangs> type, Level level) { super(type, level); }

    public EvokerFangs(Level level, double x, double y, double z, float yRot, int warmup, LivingEntity owner) {
        this(EntityType.EVOKER_FANGS, level);
        this.warmupDelayTicks = warmup;
        this.owner = owner;
        m_146922_(yRot * (180F / (float) Math.PI));
        m_6034_(x, y, z);
    }

    public LivingEntity getOwner() { return owner; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_ || --warmupDelayTicks >= 0) return;
        // Bites as soon as the warm-up ends and lives 20 ticks, where Minecraft bites at -8 and
        // lives 22.
        if (warmupDelayTicks == -1) {
            for (LivingEntity target : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82377_(0.2, 0.0, 0.2))) {
                if (target != owner && (owner == null || !owner.m_7307_(target))) {
                    // Unlike Minecraft, this skips the alive and invulnerable checks.
                    target.m_6469_(m_9236_().m_269111_().m_269104_(this, owner), 6.0F);
                }
            }
            m_9236_().m_7605_(this, (byte) 4);
        }
        if (--lifeTicks < 0) m_146870_();
    }
}
