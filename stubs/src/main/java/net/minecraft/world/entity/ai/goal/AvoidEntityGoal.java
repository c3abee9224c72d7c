// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** The mob walks straight away from the nearest entity it avoids. */
public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    private final Class<T> avoidClass;
    private final float maxDist;
    private final double walkSpeedModifier;
    private final double sprintSpeedModifier;
    private final Predicate<LivingEntity> avoidPredicate;
    protected T toAvoid;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier) {
        // The default predicate accepts every entity here, while Minecraft's default leaves out
        // creative and spectator players.
        this(mob, avoidClass, maxDist, walkSpeedModifier, sprintSpeedModifier, e -> true);
    }

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier,
                           Predicate<LivingEntity> avoidPredicate) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeedModifier = walkSpeedModifier;
        this.sprintSpeedModifier = sprintSpeedModifier;
        this.avoidPredicate = avoidPredicate;
    }

    @Override
    public boolean m_8036_() {
        toAvoid = mob.m_9236_().m_45976_(avoidClass, mob.m_20191_().m_82400_(maxDist)).stream()
                .filter(e -> e != mob && e.m_6084_() && avoidPredicate.test(e) && e.m_20280_(mob) < maxDist * maxDist)
                .min(Comparator.comparingDouble(e -> e.m_20280_(mob))).orElse(null);
        return toAvoid != null;
    }

    @Override
    public void m_8041_() { toAvoid = null; }

    /** Sprints while the avoided entity is within 7 blocks. */
    @Override
    public void m_8037_() {
        double dx = mob.m_20185_() - toAvoid.m_20185_();
        double dz = mob.m_20189_() - toAvoid.m_20189_();
        double length = Math.max(Math.sqrt(dx * dx + dz * dz), 1.0E-4);
        double step = (mob.m_20280_(toAvoid) < 49.0 ? sprintSpeedModifier : walkSpeedModifier)
                * mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
        // Moves the mob by setting its position each tick, where Minecraft walks a path to a
        // chosen escape spot.
        mob.m_6034_(mob.m_20185_() + dx / length * step, mob.m_20186_(), mob.m_20189_() + dz / length * step);
    }
}
