// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

/** Line of sight and invisibility are not modelled. */
public class TargetingConditions {
    private final boolean combat;
    private double range = -1.0;
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean combat) { this.combat = combat; }

    public static TargetingConditions m_148352_() { return new TargetingConditions(true); }

    public static TargetingConditions m_148353_() { return new TargetingConditions(false); }

    public TargetingConditions m_26883_(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions m_26888_(Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    public TargetingConditions m_148355_() { return this; }

    public TargetingConditions m_26893_() { return this; }

    /** For combat the attacker must be able to attack the target and not be allied with it. */
    public boolean test(LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.m_6084_() || (selector != null && !selector.test(target))) return false;
        if (attacker == null) return true;
        if (combat && (!attacker.m_6779_(target) || attacker.m_7307_(target))) return false;
        return range < 0.0 || attacker.m_20280_(target) <= range * range;
    }
}
