/*
 * Test helpers that summon entities into a Main world, pick out live entities or a mob's goals by
 * class, and read values from an entity's saved tag.
 */
package com.dalvatro.evokers;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;

/** The tests' look into a world started by the host's runner. */
final class Probe {
    private Probe() {}

    @SuppressWarnings("unchecked")
    static <T extends Entity> T summon(Main world, String id, double x, double z) {
        // Places the entity at height 64 without a colour; the unchecked cast fails at the caller
        // if T is the wrong type.
        return (T) world.summon(id, x, 64.0, z, null);
    }

    static <T> List<T> all(Main world, Class<T> type) {
        return world.level.getEntities().stream().filter(e -> type.isInstance(e) && !e.isRemoved()).map(type::cast).toList();
    }

    static <T extends Goal> T goal(Mob mob, Class<T> type) {
        // Returns the first matching goal in the selector's order, and throws
        // NoSuchElementException if none matches.
        return mob.f_21345_.getAvailableGoals().stream().map(WrappedGoal::m_26015_).filter(type::isInstance).map(type::cast)
                .findFirst().orElseThrow();
    }

    static List<String> goalNames(Mob mob) {
        return mob.f_21345_.getAvailableGoals().stream().map(w -> w.m_26015_().getClass().getName()).toList();
    }

    /** A fang's warm-up, as it saves it. */
    static int warmup(Entity fang) { return fang.saveWithoutId(new CompoundTag()).m_128451_("Warmup"); }
}
