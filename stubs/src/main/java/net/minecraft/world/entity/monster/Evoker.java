// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.entity.monster;

import java.util.Comparator;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Its own spells prepare and cast nothing. */
public class Evoker extends SpellcasterIllager {
    public Evoker(EntityType<? extends Evoker> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_32657_() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.MOVEMENT_SPEED, 0.5)
                .m_22268_(Attributes.f_22277_, 12.0).m_22268_(Attributes.f_22276_, 24.0);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(1, new EvokerCastingSpellGoal());
        f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, Player.class, 8.0F, 0.6, 1.0));
        f_21345_.m_25352_(4, new EvokerSummonSpellGoal());
        f_21345_.m_25352_(5, new EvokerAttackSpellGoal());
        f_21345_.m_25352_(6, new EvokerWololoSpellGoal());
    }

    /** Targets the nearest living player within its follow range. */
    @Override
    protected void serverAiStep() {
        double range = getAttributeValue(Attributes.f_22277_);
        // Uses the non-combat conditions, so attack and ally checks are skipped; Minecraft's
        // evoker picks players through target-selector goals instead.
        setTarget(m_9236_().m_45971_(Player.class, TargetingConditions.m_148353_().m_26883_(range), this, m_20191_().m_82400_(range)).stream()
                .min(Comparator.comparingDouble(p -> p.m_20280_(this))).orElse(null));
        super.serverAiStep();
    }

    class EvokerCastingSpellGoal extends SpellcasterCastingSpellGoal {
    }

    class EvokerSummonSpellGoal extends SpellcasterUseSpellGoal {
        @Override
        protected void m_8130_() {
        }

        @Override
        protected int m_8089_() { return 100; }

        @Override
        protected int m_8067_() { return 340; }

        @Override
        protected SoundEvent m_7030_() { return SoundEvents.f_11868_; }

        @Override
        protected IllagerSpell m_7269_() { return IllagerSpell.SUMMON_VEX; }
    }

    /**
     * Inherits the summon sound, where Minecraft's fang spell plays its own.
     */
    class EvokerAttackSpellGoal extends EvokerSummonSpellGoal {
        @Override
        protected int m_8089_() { return 40; }

        @Override
        protected int m_8067_() { return 100; }

        @Override
        protected IllagerSpell m_7269_() { return IllagerSpell.FANGS; }
    }

    class EvokerWololoSpellGoal extends EvokerSummonSpellGoal {
        @Override
        public boolean m_8036_() { return false; }
    }
}
