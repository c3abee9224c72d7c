// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public abstract class SpellcasterIllager extends AbstractIllager {
    private int spellCastingTickCount;

    protected SpellcasterIllager(EntityType<? extends SpellcasterIllager> type, Level level) { super(type, level); }

    public boolean m_33736_() { return spellCastingTickCount > 0; }

    @Override
    protected void serverAiStep() {
        super.serverAiStep();
        if (spellCastingTickCount > 0) spellCastingTickCount--;
    }

    protected enum IllagerSpell { SUMMON_VEX, FANGS, WOLOLO }

    /** Runs while a spell is being cast, looking at the target. */
    protected class SpellcasterCastingSpellGoal extends Goal {
        @Override
        public boolean m_8036_() { return m_33736_(); }

        @Override
        public void m_8037_() {
            if (m_5448_() != null) m_21563_().m_24960_(m_5448_(), m_8085_(), m_8132_());
        }
    }

    /**
     * Starts when there is a living target, no spell is being cast and f_33775_ (the tick count from which
     * it may cast again) is reached; counts f_33774_ (the warm-up) down and casts when it reaches zero.
     */
    protected abstract class SpellcasterUseSpellGoal extends Goal {
        protected int f_33774_;
        protected int f_33775_;

        @Override
        public boolean m_8036_() {
            LivingEntity target = m_5448_();
            return target != null && target.m_6084_() && !m_33736_() && f_19797_ >= f_33775_;
        }

        @Override
        public boolean m_8045_() {
            LivingEntity target = m_5448_();
            return target != null && target.m_6084_() && f_33774_ > 0;
        }

        @Override
        public void m_8056_() {
            f_33774_ = m_8069_();
            spellCastingTickCount = m_8089_();
            f_33775_ = f_19797_ + m_8067_();
            m_5496_(m_7030_(), 1.0F, 1.0F);
        }

        @Override
        public void m_8037_() {
            if (--f_33774_ == 0) m_8130_();
        }

        protected int m_8069_() { return 20; }

        protected abstract void m_8130_();

        protected abstract int m_8089_();

        protected abstract int m_8067_();

        protected abstract SoundEvent m_7030_();

        protected abstract IllagerSpell m_7269_();
    }
}
