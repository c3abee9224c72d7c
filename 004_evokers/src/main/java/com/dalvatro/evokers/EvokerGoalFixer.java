package com.dalvatro.evokers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

@Mod.EventBusSubscriber(modid = DalvatroEvokersMod.MOD_ID)
public class EvokerGoalFixer {
    /**
     * The evokers already handled. Kept in memory, not in persistent data: a reloaded evoker comes
     * back with fresh vanilla goals and must be handled again.
     */
    private static final Set<Evoker> FIXED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Evoker evoker)) return;
        // Checked before any goal change so that a second join of the same evoker does not stack
        // another avoid goal.
        if (FIXED.contains(evoker)) return;

        // Remove every existing AvoidEntityGoal (including the vanilla player avoid)
        removeAvoidGoals(evoker);

        // Add a priority avoid (priority 2) that avoids anything that is the mob's current target,
        // but only while the evoker is NOT casting (m_33736_ == false).
        evoker.f_21345_.m_25352_(2, new AvoidEntityGoal<>(
                evoker,
                LivingEntity.class,
                8.0F,
                0.6D,
                1.0D,
                (LivingEntity living) -> living == evoker.m_5448_() && !evoker.m_33736_()
        ));

        // Written only after the new goal is in place.
        FIXED.add(evoker);
    }

    private static void removeAvoidGoals(Evoker evoker) {
        GoalSelector selector = evoker.f_21345_;
        Set<WrappedGoal> availableGoals = getAvailableGoals(selector);
        // If neither field name resolves, the existing avoid goals stay but the new avoid goal is
        // still added.
        if (availableGoals == null) return;

        // Iterates over a copy because removing through the selector may change this same set
        // mid-loop and throw ConcurrentModificationException.
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            Goal goal = wrapped.m_26015_();
            // Remove any AvoidEntityGoal instances (this targets the vanilla avoid goal for players)
            if (goal instanceof AvoidEntityGoal<?>) {
                selector.m_25363_(goal);
            }
        }
    }

    /**
     * Reads the private goal set, trying "f_25345_" first and then "availableGoals"; returns null
     * when both lookups fail.
     */
    private static Set<WrappedGoal> getAvailableGoals(GoalSelector selector) {
        try {
            return ObfuscationReflectionHelper.getPrivateValue(GoalSelector.class, selector, "f_25345_");
        } catch (Exception e) {
            try {
                return ObfuscationReflectionHelper.getPrivateValue(GoalSelector.class, selector, "availableGoals");
            } catch (Exception ignored) {
                return null;
            }
        }
    }
}
