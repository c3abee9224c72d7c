// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> f_25345_ = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) { f_25345_.add(new WrappedGoal(priority, goal)); }

    public void m_25363_(Goal goal) {
        for (WrappedGoal wrapped : List.copyOf(f_25345_)) {
            if (wrapped.m_26015_() != goal) continue;
            if (wrapped.isRunning()) wrapped.m_8041_();
            f_25345_.remove(wrapped);
        }
    }

    public Set<WrappedGoal> getAvailableGoals() { return f_25345_; }

    /** Stops goals that can't go on, starts by priority those that can, then ticks the running ones. */
    public void tick() {
        List<WrappedGoal> goals = f_25345_.stream().sorted(Comparator.comparingInt(WrappedGoal::getPriority)).toList();
        for (WrappedGoal goal : goals) {
            if (goal.isRunning() && !goal.m_8045_()) goal.m_8041_();
        }
        for (WrappedGoal goal : goals) {
            // Starts every goal that can run; Minecraft lets one goal per control flag run,
            // favouring lower priority numbers.
            if (!goal.isRunning() && goal.m_8036_()) goal.m_8056_();
        }
        for (WrappedGoal goal : goals) {
            if (goal.isRunning()) goal.m_8037_();
        }
    }
}
