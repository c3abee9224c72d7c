/*
 * Defines an evoker variant that swaps the inherited spell goals for its own copies, registered
 * after the parent's goals are set up and the originals removed by class name. The summon copy
 * spawns three armed vexes near the caster. The fang attack casts four concentric rings when
 * m_20280_ to the target is under 9.0, and otherwise casts four long lines of fangs toward the
 * target. The wololo copy picks a blue sheep in range and dyes it red. The private wololoTarget
 * field is the shared state: the wololo goal sets and clears it, and the casting goal reads it to
 * decide where the caster looks.
 */
package com.dalvatro.evokers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

public class EliteEvokerEntity extends Evoker {
    /**
     * Distance to the side of the facing line at which the two parallel fang lines run; used in
     * castTripleAngledLines.
     */
    private static final float SIDE_OFFSET = 0.6F;                              // sideways offset of the parallel lines
    /**
     * 25 degrees in radians, about 0.436, added to and subtracted from the facing angle for the
     * two angled lines.
     */
    private static final float SIDE_ANGLE  = (float) (25.0D * Math.PI / 180.0D); // ±25°
    /**
     * A fifth of a full turn (72 degrees, about 1.257 rad), added to the second and fourth rings
     * so their fangs fall between those of the neighbouring rings.
     */
    private static final float RING_OFFSET = (float) (Math.PI * 2.0D / 5.0D);    // rotation of alternate rings

    public EliteEvokerEntity(EntityType<? extends Evoker> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from the parent Evoker's attribute builder and overrides two of its attributes with
     * 32.0 and 13.0; attributes that are not overridden keep the parent's values.
     */
    public static AttributeSupplier.Builder m_32657_() {
        return Evoker.m_32657_()
                .m_22268_(Attributes.f_22276_, 32.0D)
                .m_22268_(Attributes.f_22277_, 13.0D);
    }

    @Override
    public boolean m_37882_() {
        return true;
    }

    /**
     * Draws the vex's own random float; only below 0.05 is the stack enchanted, at level 5, so
     * most summoned vexes keep a plain weapon.
     */
    private void maybeEnchantWeapon(Vex vex, ItemStack stack) {
        if (vex.m_217043_().m_188501_() < 0.05F) {
            EnchantmentHelper.m_220292_(vex.m_217043_(), stack, 5, false);
        }
    }

    @Override
    protected void m_8099_() {
        // The parent registration must run first, because the removal below can only find goals
        // that are already in the selector.
        super.m_8099_();
        // Matching is by substring of each goal's full class name, so these four strings must keep
        // matching the inherited goal classes or both old and new goals will run.
        removeGoalsByName(this.f_21345_, "EvokerCastingSpellGoal", "EvokerSummonSpellGoal", "EvokerAttackSpellGoal", "EvokerWololoSpellGoal");
        // Replacements go in at the same priorities 1, 4, 5 and 6 after the removal, so none of
        // them can be matched and removed by the name check above.
        this.f_21345_.m_25352_(1, new EliteCastingSpellGoal());
        this.f_21345_.m_25352_(4, new EliteSummonSpellGoal());
        this.f_21345_.m_25352_(5, new EliteAttackSpellGoal());
        this.f_21345_.m_25352_(6, new EliteWololoSpellGoal());
    }

    /**
     * If the goal set cannot be read, this returns without removing anything and the inherited
     * goals stay active.
     */
    private static void removeGoalsByName(GoalSelector selector, String... names) {
        Set<WrappedGoal> goals = getAvailableGoals(selector);
        if (goals == null) {
            return;
        }

        // Iterates over a copy because removing from the selector changes the underlying set
        // during the loop.
        for (WrappedGoal wrapped : new ArrayList<>(goals)) {
            String goalName = wrapped.m_26015_().getClass().getName();
            for (String name : names) {
                if (goalName.contains(name)) {
                    selector.m_25363_(wrapped.m_26015_());
                    // One match is enough; stop checking the remaining names for this goal.
                    break;
                }
            }
        }
    }

    /**
     * Reads the selector's private goal set through the Forge reflection helper, trying the field
     * name f_25345_ first and then availableGoals. It returns null if both lookups throw.
     */
    private static Set<WrappedGoal> getAvailableGoals(GoalSelector selector) {
        try {
            return ObfuscationReflectionHelper.getPrivateValue(GoalSelector.class, selector, "f_25345_");
        } catch (Exception ignored) {
            try {
                return ObfuscationReflectionHelper.getPrivateValue(GoalSelector.class, selector, "availableGoals");
            } catch (Exception ignoredAgain) {
                return null;
            }
        }
    }

    /**
     * Sheep chosen by EliteWololoSpellGoal, kept on the entity so that EliteCastingSpellGoal can
     * face it while no attack target is set; null when no conversion is in progress.
     */
    @Nullable
    private Sheep wololoTarget;

    private void m_32634_(@Nullable Sheep target) {
        this.wololoTarget = target;
    }

    @Nullable
    private Sheep m_32662_() {
        return this.wololoTarget;
    }

    class EliteCastingSpellGoal extends SpellcasterIllager.SpellcasterCastingSpellGoal {
        EliteCastingSpellGoal() {
            super();
        }

        /**
         * An attack target takes precedence over the wololo sheep when picking what to look at;
         * with neither, the look control is not updated this tick.
         */
        public void m_8037_() {
            if (EliteEvokerEntity.this.m_5448_() != null) {
                EliteEvokerEntity.this.m_21563_().m_24960_(EliteEvokerEntity.this.m_5448_(), EliteEvokerEntity.this.m_8085_(), EliteEvokerEntity.this.m_8132_());
            } else if (EliteEvokerEntity.this.m_32662_() != null) {
                EliteEvokerEntity.this.m_21563_().m_24960_(EliteEvokerEntity.this.m_32662_(), EliteEvokerEntity.this.m_8085_(), EliteEvokerEntity.this.m_8132_());
            }
        }
    }

    class EliteSummonSpellGoal extends SpellcasterIllager.SpellcasterUseSpellGoal {
        /**
         * Counts vexes within 16 blocks, matching the 16-block box inflation used in m_8036_.
         */
        private final TargetingConditions vexCountTargeting = TargetingConditions.m_148353_().m_26883_(16.0D).m_148355_().m_26893_();

        EliteSummonSpellGoal() {
            super();
        }

        public boolean m_8036_() {
            if (!super.m_8036_()) {
                return false;
            } else {
                int vexCount = EliteEvokerEntity.this.m_9236_().m_45971_(Vex.class, this.vexCountTargeting, EliteEvokerEntity.this, EliteEvokerEntity.this.m_20191_().m_82400_(16.0D)).size();
                // The roll m_188503_(6) plus one must exceed the number of nearby vexes, so more
                // vexes make a new summon less likely. For example, with 3 vexes the roll plus one
                // must be 4 or more.
                return EliteEvokerEntity.this.m_217043_().m_188503_(6) + 1 > vexCount;
            }
        }

        protected int m_8089_() {
            return 100;
        }

        protected int m_8067_() {
            return 340;
        }

        protected void m_8130_() {
            // Three vexes per cast, each placed one block up from the caster with horizontal
            // offsets of -2 plus m_188503_(5) on x and z.
            for(int i = 0; i < 3; ++i) {
                BlockPos blockpos = EliteEvokerEntity.this.m_20183_().m_7918_(-2 + EliteEvokerEntity.this.m_217043_().m_188503_(5), 1, -2 + EliteEvokerEntity.this.m_217043_().m_188503_(5));
                Vex vex = EntityType.f_20491_.m_20615_(EliteEvokerEntity.this.m_9236_());
                // The factory may return null, in which case that vex is skipped and the loop
                // continues.
                if (vex != null) {
                    vex.m_20035_(blockpos, 0.0F, 0.0F);
                    // The level is cast to ServerLevelAccessor here, so this path expects to run
                    // on a server-side level.
                    vex.m_6518_((ServerLevelAccessor)EliteEvokerEntity.this.m_9236_(), EliteEvokerEntity.this.m_9236_().m_6436_(blockpos), MobSpawnType.MOB_SUMMONED, null, null);
                    vex.m_33994_(EliteEvokerEntity.this);
                    vex.m_34033_(blockpos);
                    // 20 times a random extra: a roll of 10 gives 20 * (30 + 10) = 800.
                    vex.m_33987_(20 * (30 + EliteEvokerEntity.this.m_217043_().m_188503_(90)));
                    ItemStack vexWeapon = new ItemStack(Items.f_42388_);
                    EliteEvokerEntity.this.maybeEnchantWeapon(vex, vexWeapon);
                    vex.m_8061_(EquipmentSlot.MAINHAND, vexWeapon);
                    // Sets the main-hand drop chance to 0.0 so the given weapon is not dropped.
                    vex.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
                    EliteEvokerEntity.this.m_9236_().m_7967_(vex);
                }
            }
        }

        protected SoundEvent m_7030_() {
            return SoundEvents.f_11868_;
        }

        protected SpellcasterIllager.IllagerSpell m_7269_() {
            return SpellcasterIllager.IllagerSpell.SUMMON_VEX;
        }
    }

    class EliteAttackSpellGoal extends SpellcasterIllager.SpellcasterUseSpellGoal {
        EliteAttackSpellGoal() {
            super();
        }

        protected int m_8089_() {
            return 40;
        }

        protected int m_8067_() {
            return 100;
        }

        protected void m_8130_() {
            LivingEntity target = EliteEvokerEntity.this.m_5448_();
            // With no attack target there is no direction to aim at, so the cast does nothing.
            if (target == null) return;

            // The fang height search spans from the lower of the two Y positions to one above the
            // higher.
            double minY = Math.min(target.m_20186_(), EliteEvokerEntity.this.m_20186_());
            double maxY = Math.max(target.m_20186_(), EliteEvokerEntity.this.m_20186_()) + 1.0D;

            // Facing angle from caster to target, passed as (z difference, x difference); every
            // ring and line is measured from this angle.
            float baseAngle = (float) Mth.m_14136_(target.m_20189_() - EliteEvokerEntity.this.m_20189_(), target.m_20185_() - EliteEvokerEntity.this.m_20185_());

            if (EliteEvokerEntity.this.m_20280_(target) < 9.0D) {
                // Close range: four rings with 5, 8, 11 and 14 fangs (38 in all) at radii 1.5 to
                // 4.5, with delays 0, 3, 5 and 7 so they land from the inside out.
                castRing(baseAngle, minY, maxY, 1.5D,  5, 0.0F,        0);
                castRing(baseAngle, minY, maxY, 2.5D,  8, RING_OFFSET, 3);
                castRing(baseAngle, minY, maxY, 3.5D, 11, 0.0F,        5);
                castRing(baseAngle, minY, maxY, 4.5D, 14, RING_OFFSET, 7);
            } else {
                // Otherwise the line pattern: 16 steps times 4 fangs, 64 fangs in all.
                castTripleAngledLines(minY, maxY, baseAngle);
            }
        }

        /**
         * Fang lines toward the target: two parallel lines at ±SIDE_OFFSET beside the facing line,
         * plus two lines angled at ±SIDE_ANGLE. Each step is one tick later than the previous one.
         */
        private void castTripleAngledLines(double minY, double maxY, float baseAngle) {
            // Steps are 1.25 apart, so the first fangs sit 1.25 from the caster and the last sit
            // at 1.25 * 16 = 20.0.
            final int STEPS = 16;
            final double STEP_DIST  = 1.25D;

            // No center line.
            final double[] OFFSETS     = new double[] { -SIDE_OFFSET, +SIDE_OFFSET };
            // The order of the two angles only sets which side is spawned first in each step.
            final float[]  SIDE_ANGLES = new float[]  { +SIDE_ANGLE,  -SIDE_ANGLE };

            // Perpendicular to the facing direction
            final double rightX = -Mth.m_14031_(baseAngle);
            // Unit vector at right angles to the facing direction; scaling it by an OFFSETS value
            // shifts a point sideways without changing its distance along the line.
            final double rightZ =  Mth.m_14089_(baseAngle);

            for (int step = 0; step < STEPS; ++step) {
                // Delay equals the step index, 0 to 15, so the far end lands 15 ticks after the
                // nearest fangs.
                int delay = step;                             // perfectly linear delay
                double baseDist = STEP_DIST * (step + 1);

                // Parallel pair offset to either side of the facing line.
                for (double center : OFFSETS) {
                    // Point baseDist along the facing line, then shifted sideways by center
                    // (±0.6); these fangs keep the facing angle as their rotation.
                    double centerX = EliteEvokerEntity.this.m_20185_() + Mth.m_14089_(baseAngle) * baseDist + rightX * center;
                    double centerZ = EliteEvokerEntity.this.m_20189_() + Mth.m_14031_(baseAngle) * baseDist + rightZ * center;
                    createSpellEntity(centerX, centerZ, minY, maxY, baseAngle, delay);
                }
                for (float sideAngle : SIDE_ANGLES) {
                    // The angled lines fan out, so at step 15 (distance 20.0) their fangs sit
                    // about 2 * 20 * sin 25° ≈ 16.9 apart.
                    float ang = baseAngle + sideAngle;
                    double x = EliteEvokerEntity.this.m_20185_() + Mth.m_14089_(ang) * baseDist;
                    double z = EliteEvokerEntity.this.m_20189_() + Mth.m_14031_(ang) * baseDist;
                    createSpellEntity(x, z, minY, maxY, ang, delay);
                }
            }
        }

        private void castRing(float baseAngle, double minY, double maxY, double pRadius, int pAmount, float pOffsetAngle, int pDelay) {
            // Spreads the fangs evenly around the circle; for 5 fangs this is 72 degrees, the same
            // as RING_OFFSET.
            float angleStep = (float) (Math.PI * 2.0D / pAmount);
            for (int i = 0; i < pAmount; ++i) {
                float ang = baseAngle + i * angleStep + pOffsetAngle;
                double dx = EliteEvokerEntity.this.m_20185_() + Mth.m_14089_(ang) * pRadius;
                double dz = EliteEvokerEntity.this.m_20189_() + Mth.m_14031_(ang) * pRadius;
                createSpellEntity(dx, dz, minY, maxY, ang, pDelay);
            }
        }

        private void createSpellEntity(double pX, double pZ, double pMinY, double pMaxY, float pYRot, int pWarmupDelay) {
            // Starts at the top of the search span and walks down one block per pass.
            BlockPos blockpos = BlockPos.m_274561_(pX, pMaxY, pZ);
            boolean found = false;
            double yOffset = 0.0D;

            do {
                BlockPos below = blockpos.m_7495_();
                BlockState blockstate = EliteEvokerEntity.this.m_9236_().m_8055_(below);
                // Stops at the first position whose block below passes the upward-face check; the
                // fang goes in that position.
                if (blockstate.m_60783_(EliteEvokerEntity.this.m_9236_(), below, Direction.UP)) {
                    if (!EliteEvokerEntity.this.m_9236_().m_46859_(blockpos)) {
                        BlockState stateAbove = EliteEvokerEntity.this.m_9236_().m_8055_(blockpos);
                        VoxelShape voxelshape = stateAbove.m_60812_(EliteEvokerEntity.this.m_9236_(), blockpos);
                        // A non-air block in that position raises the fang by its shape's top;
                        // when no such height applies, yOffset stays 0.0.
                        if (!voxelshape.m_83281_()) {
                            yOffset = voxelshape.m_83297_(Direction.Axis.Y);
                        }
                    }
                    found = true;
                    break;
                }
                // Walks down until the Y falls below floor(pMinY) - 1. For pMinY 64.0 and pMaxY
                // 66.0 it checks positions 66, 65, 64 and 63.
                blockpos = blockpos.m_7495_();
            } while (blockpos.m_123342_() >= Mth.m_14107_(pMinY) - 1);

            // If no supporting block is found in the span, no fang is spawned at this point.
            if (found) {
                EliteEvokerEntity.this.m_9236_().m_7967_(new EvokerFangs(EliteEvokerEntity.this.m_9236_(), pX, blockpos.m_123342_() + yOffset, pZ, pYRot, pWarmupDelay, EliteEvokerEntity.this));
            }
        }

        protected SoundEvent m_7030_() {
            return SoundEvents.f_11867_;
        }

        protected SpellcasterIllager.IllagerSpell m_7269_() {
            return SpellcasterIllager.IllagerSpell.FANGS;
        }
    }

    public class EliteWololoSpellGoal extends SpellcasterIllager.SpellcasterUseSpellGoal {
        private final TargetingConditions wololoTargeting = TargetingConditions
                .m_148353_().m_26883_(16.0D).m_26888_((ent) -> ((Sheep)ent).m_29874_() == DyeColor.BLUE);
        public EliteWololoSpellGoal() {
            super();
        }

        public boolean m_8036_() {
            // A conversion is only started with no attack target, when m_33736_ is false, once the
            // tick count has reached f_33775_, and when the mob-griefing event allows it.
            if (EliteEvokerEntity.this.m_5448_() != null) {
                return false;
            } else if (EliteEvokerEntity.this.m_33736_()) {
                return false;
            } else if (EliteEvokerEntity.this.f_19797_ < this.f_33775_) {
                return false;
            } else if (!ForgeEventFactory.getMobGriefingEvent(EliteEvokerEntity.this.m_9236_(), EliteEvokerEntity.this)) {
                return false;
            } else {
                // Searches a box inflated by 16 horizontally and 4 vertically, then picks one
                // matching sheep at random as the shared target.
                List<Sheep> list = EliteEvokerEntity.this.m_9236_().m_45971_(Sheep.class, this.wololoTargeting, EliteEvokerEntity.this, EliteEvokerEntity.this.m_20191_().m_82377_(16.0D, 4.0D, 16.0D));
                if (list.isEmpty()) {
                    return false;
                } else {
                    EliteEvokerEntity.this.m_32634_(list.get(EliteEvokerEntity.this.m_217043_().m_188503_(list.size())));
                    return true;
                }
            }
        }

        public boolean m_8045_() {
            // Continues only while the chosen sheep is still stored and f_33774_ is above zero.
            return EliteEvokerEntity.this.m_32662_() != null && this.f_33774_ > 0;
        }

        public void m_8041_() {
            super.m_8041_();
            // Clearing the target on stop keeps EliteCastingSpellGoal from facing a sheep that is
            // no longer being converted.
            EliteEvokerEntity.this.m_32634_(null);
        }

        protected void m_8130_() {
            Sheep sheep = EliteEvokerEntity.this.m_32662_();
            // The sheep may be gone or cleared by the time the spell lands; it is only dyed when
            // still present and m_6084_ returns true.
            if (sheep != null && sheep.m_6084_()) {
                sheep.m_29855_(DyeColor.RED);
            }

        }

        protected int m_8069_() {
            return 40;
        }

        protected int m_8089_() {
            return 60;
        }

        protected int m_8067_() {
            return 140;
        }

        protected SoundEvent m_7030_() {
            return SoundEvents.f_11869_;
        }

        protected SpellcasterIllager.IllagerSpell m_7269_() {
            return SpellcasterIllager.IllagerSpell.WOLOLO;
        }
    }
}
