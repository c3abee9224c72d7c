/*
 * Defines an evoker variant whose inherited spell goals are swapped for lightning versions, and
 * whose spells work through a strike queue instead of acting at once. m_8099_ removes the
 * inherited spell goals by class name and registers four inner goals in their place. The summon
 * and attack goals append DelayedStrike entries through queueExactStrike and queueGroundStrike;
 * m_8107_ counts those entries down on the server and spawns a SpecialLightningEntity for each one
 * that comes due. The wololo goal and the casting goal share the wololoTarget field: the wololo
 * goal picks and clears the sheep, and the casting goal looks at it when there is no attack
 * target.
 */
package com.dalvatro.evokers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import org.joml.Vector3f;

public class LightningEvokerEntity extends Evoker {

    /**
     * Radius used twice by the summon spell: as the targeting range, and as the amount the
     * evoker's bounding box is grown for the entity search.
     */
    private static final double SPECIAL_RANGE = 18.0;
    /**
     * Sheep picked by the wololo goal's start check. It is written only through m_32634_ and read
     * by the casting goal when there is no attack target.
     */
    @Nullable private Sheep wololoTarget;
    /**
     * Pending strikes, appended by queueExactStrike and queueGroundStrike and drained by
     * processQueuedStrikes. Each entry counts down on its own, so list order does not change when
     * it fires.
     */
    private final List<DelayedStrike> queuedStrikes = new ArrayList<>();

    public LightningEvokerEntity(EntityType<? extends Evoker> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from Evoker's attribute builder and overrides two values, f_22276_ to 25 and f_22277_
     * to 18. ModEntities.onAttributeCreate builds this for the LIGHTNING_EVOKER type.
     */
    public static AttributeSupplier.Builder m_32657_() {
        return Evoker.m_32657_()
                .m_22268_(Attributes.f_22276_, 25.0D)
                .m_22268_(Attributes.f_22277_, 18.0D);
    }

    @Override
    public void m_8107_() {
        // The inherited step runs first. Strike delays are counted in calls to this method, one
        // decrement per call.
        super.m_8107_();
        // Returns early when the level's f_46443_ flag is set. Otherwise the queue advances only
        // when the level is a ServerLevel, which spawning needs, and only when the queue is not
        // empty.
        if (this.m_9236_().f_46443_) return;
        if (this.m_9236_() instanceof ServerLevel server && !this.queuedStrikes.isEmpty()) {
            this.processQueuedStrikes(server);
        }
    }

    public boolean m_37882_() { return true; }

    @Override
    protected void m_8099_() {
        // The inherited goals must be registered first, because the removal below can only find
        // goals already in the selector.
        super.m_8099_();

        // The four inherited spell goals are dropped before the replacements go in. If the goal
        // set cannot be read, nothing is removed, and the replacements are still added next to the
        // inherited goals.
        removeGoalsByName(this.f_21345_,
                "EvokerCastingSpellGoal",
                "EvokerSummonSpellGoal",
                "EvokerAttackSpellGoal",
                "EvokerWololoSpellGoal");

        this.f_21345_.m_25352_(1, new LightningCastingSpellGoal());
        this.f_21345_.m_25352_(4, new LightningSummonSpellGoal());
        this.f_21345_.m_25352_(5, new LightningAttackSpellGoal());
        this.f_21345_.m_25352_(6, new LightningWololoSpellGoal());
    }

    // Removes every registered goal whose class name contains one of the given names
    private static void removeGoalsByName(GoalSelector selector, String... names) {
        Set<WrappedGoal> goals = getAvailableGoals(selector);
        if (goals == null) return;
        // Iterates over a copy, so removals through m_25363_ do not change the set being walked.
        for (WrappedGoal wrapped : new ArrayList<>(goals)) {
            // getName gives the binary class name, so a nested goal class appears as Outer$Inner
            // and still matches on its simple name as a substring.
            String goalName = wrapped.m_26015_().getClass().getName();
            for (String name : names) {
                if (goalName.contains(name)) {
                    selector.m_25363_(wrapped.m_26015_());
                    // Stops at the first matching name, so each goal is removed at most once.
                    break;
                }
            }
        }
    }

    // Reads the selector's goal set by reflection, trying the SRG name first, then the mapped one
    private static Set<WrappedGoal> getAvailableGoals(GoalSelector selector) {
        try {
            return ObfuscationReflectionHelper.getPrivateValue(GoalSelector.class, selector, "f_25345_");
        } catch (Exception ignored) { }
        try {
            return ObfuscationReflectionHelper.getPrivateValue(GoalSelector.class, selector, "availableGoals");
        } catch (Exception ignored) { }
        // Reached only when both lookups threw; the caller treats null as having no goals to
        // remove.
        return null;
    }

    // WololoGoal replacement: helpers
    private void m_32634_(@Nullable Sheep target) { this.wololoTarget = target; }
    /**
     * Returns the sheep last stored by m_32634_. This is null before the wololo goal has picked
     * one and after that goal has stopped.
     */
    @Nullable
    private Sheep m_32662_() { return this.wololoTarget; }

    // Casting goal: looks at the attack target, or else at the wololo target
    class LightningCastingSpellGoal extends SpellcasterIllager.SpellcasterCastingSpellGoal {
        LightningCastingSpellGoal() { super(); }

        @Override
        public void m_8037_() {
            // The attack target takes precedence. The wololo sheep is looked at only when there is
            // no attack target, and with neither set no look call is made.
            if (LightningEvokerEntity.this.m_5448_() != null) {
                LightningEvokerEntity.this.m_21563_().m_24960_(
                        LightningEvokerEntity.this.m_5448_(),
                        LightningEvokerEntity.this.m_8085_(),
                        LightningEvokerEntity.this.m_8132_()
                );
            } else if (LightningEvokerEntity.this.m_32662_() != null) {
                LightningEvokerEntity.this.m_21563_().m_24960_(
                        LightningEvokerEntity.this.m_32662_(),
                        LightningEvokerEntity.this.m_8085_(),
                        LightningEvokerEntity.this.m_8132_()
                );
            }
        }
    }

    // Summon spell: special lightning on every attackable entity within SPECIAL_RANGE
    class LightningSummonSpellGoal extends SpellcasterIllager.SpellcasterUseSpellGoal {
        LightningSummonSpellGoal() { super(); }

        /**
         * Built once per goal instance and reused by both the start check and the cast.
         */
        private final TargetingConditions targetConditions = TargetingConditions.m_148352_()
                .m_26883_(SPECIAL_RANGE)
                .m_26888_(e -> LightningEvokerEntity.this.m_6779_(e)); // only entities this evoker can attack

        @Override
        public boolean m_8036_() {
            // The inherited start check runs first, so the entity search happens only once it
            // passes. The spell then needs at least one candidate in the box grown by
            // SPECIAL_RANGE.
            if (!super.m_8036_()) return false;
            List<LivingEntity> targets = LightningEvokerEntity.this.m_9236_().m_45971_(LivingEntity.class,
                    this.targetConditions, LightningEvokerEntity.this,
                    LightningEvokerEntity.this.m_20191_().m_82400_(SPECIAL_RANGE));
            return !targets.isEmpty();
        }

        /**
         * Compare with 40 and 100 in the attack spell and 60 and 140 in the wololo spell, which
         * override the same two methods.
         */
        @Override protected int m_8089_() { return 25; }
        @Override protected int m_8067_() { return 300; }

        @Override
        protected void m_8130_() {
            // Two strikes, 10 ticks apart, on every nearby candidate
            List<LivingEntity> targets = LightningEvokerEntity.this.m_9236_().m_45971_(LivingEntity.class,
                    this.targetConditions,
                    LightningEvokerEntity.this,
                    LightningEvokerEntity.this.m_20191_().m_82400_(SPECIAL_RANGE));

            // The search is repeated rather than reused from m_8036_, because the candidates may
            // have changed in between. An empty result queues nothing.
            if (targets.isEmpty()) return;

            // Each candidate gets two exact-height strikes. With three candidates, six entries are
            // queued: three fire on the next processQueuedStrikes pass (delay 0) and three on the
            // eleventh pass (delay 10).
            if (LightningEvokerEntity.this.m_9236_() instanceof ServerLevel server) {
                for (LivingEntity t : targets) {
                    // strike at the target's exact height
                    LightningEvokerEntity.this.queueExactStrike(t.m_20185_(), t.m_20186_(), t.m_20189_(), 0);
                    LightningEvokerEntity.this.queueExactStrike(t.m_20185_(), t.m_20186_(), t.m_20189_(), 10);
                }
            }
        }

        @Override
        public void m_8037_() {
            super.m_8037_();
            // Particles are emitted only on even f_19797_ values.
            if ((LightningEvokerEntity.this.f_19797_ & 1) != 0) return;
            if (LightningEvokerEntity.this.m_9236_() instanceof ServerLevel server) {
                // Light blue dust, which tells this spell apart from the attack spell's darker
                // blue.
                DustParticleOptions dust = new DustParticleOptions(new Vector3f(0.5F, 0.8F, 1.0F), 1.0F);
                server.m_8767_(dust,
                        LightningEvokerEntity.this.m_20185_(),
                        LightningEvokerEntity.this.m_20186_() + 1.1,
                        LightningEvokerEntity.this.m_20189_(),
                        2, 0.2, 0.2, 0.2, 0.0);
            }
        }

        @Override
        protected SoundEvent m_7030_() {
            return SoundEvents.f_11868_;
        }

        @Override
        protected SpellcasterIllager.IllagerSpell m_7269_() {
            return SpellcasterIllager.IllagerSpell.SUMMON_VEX;
        }
    }

    // Attack spell: rings of strikes around the caster at close range, otherwise a line toward the target
    class LightningAttackSpellGoal extends SpellcasterIllager.SpellcasterUseSpellGoal {
        LightningAttackSpellGoal() { super(); }

        @Override protected int m_8089_() { return 40; }
        @Override protected int m_8067_() { return 100; }

        @Override
        protected void m_8130_() {
            LivingEntity target = LightningEvokerEntity.this.m_5448_();
            // With no attack target at cast time, nothing is queued.
            if (target == null) return;

            // minY and maxY bound the downward ground search in spawnStrike: it starts at the
            // higher of the two heights plus one and ends near the lower one. For example, a
            // caster at y 64 and a target at y 67 give minY 64 and maxY 68.
            double minY = Math.min(target.m_20186_(), LightningEvokerEntity.this.m_20186_());
            double maxY = Math.max(target.m_20186_(), LightningEvokerEntity.this.m_20186_()) + 1.0D;

            // facing is Mth.m_14136_ of the z and x offsets from caster to target. Every strike
            // position below adds Mth.m_14089_ of an angle times a distance to x, and Mth.m_14031_
            // of that angle times the distance to z.
            float facing = (float) Mth.m_14136_(target.m_20189_() - LightningEvokerEntity.this.m_20189_(),
                    target.m_20185_() - LightningEvokerEntity.this.m_20185_());

            // close range: two rings around the caster
            if (LightningEvokerEntity.this.m_20280_(target) < 9.0D) {
                // This branch queues 13 strikes: five at radius 1.5 with delay 0, and eight at
                // radius 2.5 with delay 5. The outer ring therefore fires five passes after the
                // inner one.
                queueRing5(facing, minY, maxY, 1.5D, 0);
                queueRing8(facing, minY, maxY, 2.5D, 5);
                return;
            }

            // Far branch: 16 strikes along the facing line at steps of 1.25, from 1.25 out to
            // 20.0, each 2 passes later than the one before. For l = 3 the strike sits 5.0 out
            // with delay 6 and fires on the seventh pass.
            for (int l = 0; l < 16; ++l) {
                double dist = 1.25D * (l + 1);
                int delay = 2 * l;
                double x = LightningEvokerEntity.this.m_20185_() + Mth.m_14089_(facing) * dist;
                double z = LightningEvokerEntity.this.m_20189_() + Mth.m_14031_(facing) * dist;
                LightningEvokerEntity.this.queueGroundStrike(x, minY, maxY, z, delay);
            }
        }

        @Override
        public void m_8037_() {
            super.m_8037_();
            // Same even-only particle pattern as the summon spell, in a darker blue.
            if ((LightningEvokerEntity.this.f_19797_ & 1) != 0) return;
            if (LightningEvokerEntity.this.m_9236_() instanceof ServerLevel server) {
                DustParticleOptions dust = new DustParticleOptions(new Vector3f(0.1F, 0.2F, 0.8F), 1.0F);
                server.m_8767_(dust,
                        LightningEvokerEntity.this.m_20185_(),
                        LightningEvokerEntity.this.m_20186_() + 1.1,
                        LightningEvokerEntity.this.m_20189_(),
                        2, 0.2, 0.2, 0.2, 0.0);
            }
        }

        private void queueRing5(float facing, double minY, double maxY, double radius, int delay) {
            for (int i = 0; i < 5; ++i) {
                // Five points spaced 0.4π (72°) apart, which closes the full circle; the first
                // point lies on the facing direction.
                float angle = facing + i * (float) Math.PI * 0.4F;
                double x = LightningEvokerEntity.this.m_20185_() + Mth.m_14089_(angle) * radius;
                double z = LightningEvokerEntity.this.m_20189_() + Mth.m_14031_(angle) * radius;
                LightningEvokerEntity.this.queueGroundStrike(x, minY, maxY, z, delay);
            }
        }

        private void queueRing8(float facing, double minY, double maxY, double radius, int delay) {
            for (int k = 0; k < 8; ++k) {
                // Eight points 2π/8 = 45° apart; the fixed offset turns the whole ring relative to
                // facing.
                float angle = facing + k * (float) Math.PI * 2.0F / 8.0F + 1.2566371F; // +72°
                double x = LightningEvokerEntity.this.m_20185_() + Mth.m_14089_(angle) * radius;
                double z = LightningEvokerEntity.this.m_20189_() + Mth.m_14031_(angle) * radius;
                LightningEvokerEntity.this.queueGroundStrike(x, minY, maxY, z, delay);
            }
        }

        @Override
        protected SoundEvent m_7030_() { return SoundEvents.f_11867_; }

        @Override
        protected SpellcasterIllager.IllagerSpell m_7269_() {
            return SpellcasterIllager.IllagerSpell.FANGS;
        }
    }

    // Wololo goal: turns nearby blue sheep red
    public class LightningWololoSpellGoal extends SpellcasterIllager.SpellcasterUseSpellGoal {
        /**
         * Only sheep whose colour reads BLUE within 16 qualify. The unchecked cast to Sheep holds
         * because the query in m_8036_ asks only for Sheep.class, and a sheep recoloured red no
         * longer matches.
         */
        private final TargetingConditions wololoTargeting = TargetingConditions.m_148353_()
                .m_26883_(16.0D)
                .m_26888_(e -> ((Sheep) e).m_29874_() == DyeColor.BLUE);

        public LightningWololoSpellGoal() { super(); }

        @Override
        public boolean m_8036_() {
            // Unlike the summon spell, this start check does not call the inherited one. It
            // applies its own gates: no attack target, m_33736_ false, f_19797_ at least f_33775_,
            // and mob griefing allowed by the Forge event.
            if (LightningEvokerEntity.this.m_5448_() != null) return false;
            if (LightningEvokerEntity.this.m_33736_()) return false;
            if (LightningEvokerEntity.this.f_19797_ < this.f_33775_) return false;
            if (!ForgeEventFactory.getMobGriefingEvent(LightningEvokerEntity.this.m_9236_(), LightningEvokerEntity.this)) return false;

            // The search box is grown 16 horizontally and 4 vertically.
            List<Sheep> list = LightningEvokerEntity.this.m_9236_()
                    .m_45971_(Sheep.class, this.wololoTargeting,
                            LightningEvokerEntity.this, LightningEvokerEntity.this.m_20191_().m_82377_(16.0D, 4.0D, 16.0D));
            if (list.isEmpty()) return false;
            // Picks one sheep at random and stores it as a side effect of the start check; this is
            // what lets the casting goal look at it.
            LightningEvokerEntity.this.m_32634_(list.get(LightningEvokerEntity.this.m_217043_().m_188503_(list.size())));
            return true;
        }

        @Override
        public boolean m_8045_() {
            // Keeps running while a sheep is stored and the inherited f_33774_ counter is above
            // zero.
            return LightningEvokerEntity.this.m_32662_() != null && this.f_33774_ > 0;
        }

        @Override
        public void m_8041_() {
            super.m_8041_();
            // Clearing the target after the inherited stop logic ends the casting goal's looking
            // at the sheep and makes this goal's continue check fail.
            LightningEvokerEntity.this.m_32634_(null);
        }

        @Override
        protected void m_8130_() {
            Sheep sheep = LightningEvokerEntity.this.m_32662_();
            // The sheep is re-checked because it may have been cleared, or may have stopped
            // passing m_6084_, since it was picked. In either case the recolour is skipped.
            if (sheep != null && sheep.m_6084_()) {
                sheep.m_29855_(DyeColor.RED);
            }
        }

        /**
         * This is the only goal here that overrides m_8069_.
         */
        @Override protected int m_8069_() { return 40; }
        @Override protected int m_8089_() { return 60; }
        @Override protected int m_8067_() { return 140; }

        @Override
        protected SoundEvent m_7030_() { return SoundEvents.f_11869_; }

        @Override
        protected SpellcasterIllager.IllagerSpell m_7269_() { return SpellcasterIllager.IllagerSpell.WOLOLO; }
    }

    // queue handling and spawning
    private static final class DelayedStrike {
        /**
         * One pending strike. delay is the only mutable field, and processQueuedStrikes decrements
         * it in place.
         */
        final double x;
        final double minY;
        final double maxY;
        final double z;
        int delay;
        /**
         * True for strikes spawned straight at maxY; false for strikes that search down for ground
         * between maxY and minY.
         */
        final boolean useExactY;

        DelayedStrike(double x, double minY, double maxY, double z, int delay, boolean useExactY) {
            this.x = x;
            this.minY = minY;
            this.maxY = maxY;
            this.z = z;
            this.delay = delay;
            this.useExactY = useExactY;
        }
    }

    private void processQueuedStrikes(ServerLevel server) {
        // Walks backwards so that remove(i) shifts only entries already visited.
        for (int i = this.queuedStrikes.size() - 1; i >= 0; --i) {
            DelayedStrike s = this.queuedStrikes.get(i);
            // The post-decrement compares the old value, so an entry queued with delay d fires on
            // pass d + 1. Delay 0 fires on the first pass, delay 10 on the eleventh, and a
            // negative delay also fires at once.
            if (s.delay-- <= 0) {
                // The entry is dropped as it fires, so each queued strike spawns at most once.
                this.queuedStrikes.remove(i);
                if (s.useExactY) {
                    // spawn exact y strike (for summoned strikes at target height)
                    SpecialLightningEntity.spawn(server, s.x, s.maxY, s.z, this);
                } else {
                    // A ground strike may spawn nothing if spawnStrike finds no ground in range.
                    this.spawnStrike(server, s.x, s.minY, s.maxY, s.z);
                }
            }
        }
    }

    private void queueExactStrike(double x, double y, double z, int delay) {
        // The single y goes into both minY and maxY; only maxY is read when the strike fires.
        this.queuedStrikes.add(new DelayedStrike(x, y, y, z, delay, true));
    }

    private void queueGroundStrike(double x, double minY, double maxY, double z, int delay) {
        this.queuedStrikes.add(new DelayedStrike(x, minY, maxY, z, delay, false));
    }

    private void spawnStrike(ServerLevel server, double x, double minY, double maxY, double z) {
        // Starts at the block containing (x, maxY, z) and moves down one block per pass.
        BlockPos blockpos = BlockPos.m_274561_(x, maxY, z);
        boolean found = false;
        double yOffset = 0.0D;
        do {
            BlockPos below = blockpos.m_7495_();
            BlockState blockstate = server.m_8055_(below);
            // Ground is found when the block below passes m_60783_ for its upward face. The strike
            // then stands in the current position, raised by m_83297_ on the Y axis of that
            // position's collision shape when the position is not m_46859_ and the shape is not
            // m_83281_.
            if (blockstate.m_60783_(server, below, Direction.UP)) {
                if (!server.m_46859_(blockpos)) {
                    BlockState stateAbove = server.m_8055_(blockpos);
                    VoxelShape voxelshape = stateAbove.m_60812_(server, blockpos);
                    if (!voxelshape.m_83281_()) {
                        yOffset = voxelshape.m_83297_(Direction.Axis.Y);
                    }
                }
                found = true;
                break;
            }
            blockpos = blockpos.m_7495_();
        } while (blockpos.m_123342_() >= Mth.m_14107_(minY) - 1);

        // No ground in range means no strike at all.
        if (found) {
            // spawn the strike on top of the ground found
            SpecialLightningEntity.spawn(server, x, blockpos.m_123342_() + yOffset, z, this);
        }
    }
}
