/*
 * Defines an Evoker-based spellcaster whose goal set is rebuilt when m_8099_ runs. The parent's
 * goals are registered first, then goals whose class names contain listed fragments are removed by
 * reflecting into the GoalSelector's goal set, and four new goals are added. The summon goal
 * spawns three axe-armed vexes, but only while few vexes are nearby. The attack goal picks a fang
 * pattern from the number of targets within SPECIAL_RANGE and the distance to the current target,
 * and every pattern goes through one ground-finding helper that spawns BrutalFangsEntity. The
 * inner goals read and change the enclosing entity's state, and three voice sounds play at lowered
 * pitch.
 */
package com.dalvatro.evokers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * Changes vs vanilla Evoker:
 *  – EvokerFangs → BrutalFangsEntity.
 *  • 48 HP, follow range 15
 *  <p>
 *  ── SPELL SELECTION  ──────────────────────────────────────────
 *  ⟨A⟩  Close quarters   (distance < 3 blocks)
 *  • four square rings of 8 fangs, radius 1–4, warm-ups 0, 3, 5, 7
 *  ⟨B⟩  Far quarters      (distance ≥ 3 blocks)
 *  • straight march toward target, 16 steps of 1.25 blocks
 *  • 3 wide: centre ±1.5
 *  • each step 1 tick later than the one before
 *  ⟨C⟩  More than 3 targets (half the time)
 *  • either the far pattern or a 3×3 square on every target
 */
public class BrutalEvokerEntity extends Evoker {
    // constants / helpers
    private static final String TAG_BRUTAL_FANGS = "brutalFangs";
    /**
     * Used twice by the attack goal: as the TargetingConditions range and as the amount the search
     * box is inflated, so both limits stay in step.
     */
    private static final double SPECIAL_RANGE = 15.0;

    // constructor / attributes
    public BrutalEvokerEntity(EntityType<? extends Evoker> type, Level world) {
        super(type, world);
        this.m_21530_(); // never despawns
    }

    /**
     * Starts from the parent Evoker builder and overwrites two attributes, so every other
     * attribute keeps the parent's value.
     */
    public static AttributeSupplier.Builder m_32657_() {
        return Evoker.m_32657_()
                .m_22268_(Attributes.f_22276_, 48.0)   // max-health 48
                .m_22268_(Attributes.f_22277_, 15.0);
    }

    // goal replacement
    @Override
    protected void m_8099_() {
        // The parent must register its goals before removeGoalsByName runs. Removal must also come
        // before the additions below, because the new AvoidEntityGoal's class name contains a
        // removed fragment and would be dropped too.
        super.m_8099_();

        // clear the vanilla spell goals by class name, since the vanilla goal classes are private
        removeGoalsByName(
                this.f_21345_,
                "EvokerCastingSpellGoal",
                "EvokerSummonSpellGoal",
                "EvokerAttackSpellGoal",
                "EvokerWololoSpellGoal",
                "AvoidEntityGoal"
        );

        // casting animation
        this.f_21345_.m_25352_(1, new BrutalCastingSpellGoal());

        // back away from the current target while not casting
        this.f_21345_.m_25352_(2, new AvoidEntityGoal<LivingEntity>(
                this, LivingEntity.class, 8.0F, 0.4D, 0.8D,
                (entity) -> entity == this.m_5448_() && !this.m_33736_()));

        // spell goals
        this.f_21345_.m_25352_(4, new BrutalSummonSpellGoal());
        this.f_21345_.m_25352_(5, new BrutalAttackSpellGoal());
    }

    // Removes every goal whose class name contains one of the given names.
    private static void removeGoalsByName(GoalSelector selector, String... names) {
        // A null result means neither field lookup worked; the method then returns and the
        // parent's goals stay next to the new ones.
        Set<WrappedGoal> goals = getAvailableGoals(selector);
        if (goals == null) {
            return;
        }
        // Iterates over a copy because m_25363_ removes from the same set, and removing from a set
        // while iterating it directly would throw ConcurrentModificationException.
        for (WrappedGoal wrapped : new ArrayList<>(goals)) {
            String goalName = wrapped.m_26015_().getClass().getName();
            for (String name : names) {
                // The match is a substring match on the fully qualified class name, so any goal
                // whose name merely contains a fragment is removed too.
                if (goalName.contains(name)) {
                    selector.m_25363_(wrapped.m_26015_());
                    // Stops after the first matching fragment, so each goal is removed at most
                    // once.
                    break;
                }
            }
        }
    }

    // Fetches the *available goals* Set via Forge's obfuscation-safe helper.
    private static Set<WrappedGoal> getAvailableGoals(GoalSelector selector) {
        try {
            // Tries the field name f_25345_ first and falls back to availableGoals. Any exception
            // from either lookup is swallowed.
            return ObfuscationReflectionHelper.getPrivateValue(
                    GoalSelector.class, selector, "f_25345_"); // SRG name of "availableGoals"
        } catch (Exception ignored) {
            // fall back on the Mojang name
            try {
                return ObfuscationReflectionHelper.getPrivateValue(
                        GoalSelector.class, selector, "availableGoals");
            } catch (Exception ignoredAgain) {
                return null;
            }
        }
    }

    // cast animation goal
    class BrutalCastingSpellGoal extends SpellcasterIllager.SpellcasterCastingSpellGoal {
        BrutalCastingSpellGoal() {
            super();
        }

        @Override
        public void m_8037_() {
            // Replaces the inherited body entirely. With a target it points this entity's m_21563_
            // control at that target, using two values from this entity. With no target it does
            // nothing.
            if (BrutalEvokerEntity.this.m_5448_() != null) {
                BrutalEvokerEntity.this.m_21563_().m_24960_(
                        BrutalEvokerEntity.this.m_5448_(),
                        BrutalEvokerEntity.this.m_8085_(),
                        BrutalEvokerEntity.this.m_8132_());
            }
        }
    }

    // Summon Vex goal: three vexes armed with axes
    class BrutalSummonSpellGoal extends SpellcasterIllager.SpellcasterUseSpellGoal {
        BrutalSummonSpellGoal() {
            super();
        }

        /**
         * Counts only entities within 16 blocks; the same 16 is used to inflate the search box in
         * m_8036_.
         */
        private final TargetingConditions vexCountTargeting = TargetingConditions.m_148353_()
                .m_26883_(16.0).m_148355_().m_26893_();

        @Override
        public boolean m_8036_() {
            // The inherited checks must pass before vexes are counted, so this goal never starts
            // more often than the parent allows.
            if (!super.m_8036_()) return false;
            int cur = BrutalEvokerEntity.this.m_9236_().m_45971_(
                    Vex.class,
                    this.vexCountTargeting,
                    BrutalEvokerEntity.this,
                    BrutalEvokerEntity.this.m_20191_().m_82400_(16.0)).size();
            // With a draw d from m_188503_(6), the spell starts only if d + 1 is greater than the
            // vex count. For example, with 4 vexes nearby d must be 4 or more, and with 6 or more
            // vexes it can never start.
            return BrutalEvokerEntity.this.m_217043_().m_188503_(6) + 1 > cur;
        }

        @Override
        protected int m_8089_() {
            return 100;
        }

        @Override
        protected int m_8067_() {
            return 510;
        }

        @Override
        protected void m_8130_() {
            // Makes three attempts. A failed creation is skipped, so fewer than three vexes can
            // appear.
            for (int i = 0; i < 3; ++i) {
                // Each vex is placed one block up, with x and z each shifted by -2 plus
                // m_188503_(5) from this entity's block position.
                BlockPos pos = BrutalEvokerEntity.this.m_20183_().m_7918_(
                        -2 + BrutalEvokerEntity.this.m_217043_().m_188503_(5), 1,
                        -2 + BrutalEvokerEntity.this.m_217043_().m_188503_(5));

                Vex vex =
                        EntityType.f_20491_.m_20615_(BrutalEvokerEntity.this.m_9236_());
                if (vex == null) continue;

                vex.m_20035_(pos, 0.0F, 0.0F);
                vex.m_6518_((ServerLevelAccessor) BrutalEvokerEntity.this.m_9236_(),
                        BrutalEvokerEntity.this.m_9236_().m_6436_(pos),
                        MobSpawnType.MOB_SUMMONED,
                        null, null);
                // Links the vex to this evoker and sets the vex's point to its spawn position,
                // before it enters the world.
                vex.m_33994_(BrutalEvokerEntity.this);
                vex.m_34033_(pos);
                // The value is 20 × (30 + m_188503_(90)); for example, a draw of 0 gives 600 and a
                // draw of 89 gives 2380.
                vex.m_33987_(20 * (30 + BrutalEvokerEntity.this.m_217043_().m_188503_(90)));
                // Give the Vex a weapon with a small chance to be enchanted
                ItemStack vexWeapon = new ItemStack(Items.f_42386_); // iron axe
                // The stack is enchanted before it is equipped, so any enchantments are already on
                // the item the vex holds.
                maybeEnchantWeapon(vex, vexWeapon);
                vex.m_8061_(EquipmentSlot.MAINHAND, vexWeapon);
                vex.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
                // Adds the vex to the level only after all setup, so it appears already linked,
                // placed and armed.
                BrutalEvokerEntity.this.m_9236_().m_7967_(vex);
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

    // 5% chance to enchant the weapon at level 5.
    private void maybeEnchantWeapon(Vex vex, ItemStack stack) {
        // The chance is rolled with the vex's own random source rather than the evoker's.
        if (vex.m_217043_().m_188501_() < 0.05F) {
            EnchantmentHelper.m_220292_(vex.m_217043_(), stack, 5, false);
        }
    }

    // == brutal variant:
    // ==    – When distance < 3 m ⇒ four layered square rings.
    // ==    – When distance ≥ 3 m ⇒ triple-line volley toward the target.
    class BrutalAttackSpellGoal extends SpellcasterIllager.SpellcasterUseSpellGoal {
        BrutalAttackSpellGoal() {
            super();
        }

        /* targets considered by the attack spell */
        private final TargetingConditions targetConditions = TargetingConditions.m_148352_()
                .m_26883_(SPECIAL_RANGE)
                .m_26888_(e -> BrutalEvokerEntity.this.m_6779_(e));

        @Override
        protected int m_8089_() {
            return 40;
        }

        @Override
        protected int m_8067_() {
            return 100;
        }

        @Override
        protected void m_8130_() {
            // Without a current target no pattern is cast, even if other valid targets are in
            // range.
            LivingEntity target = BrutalEvokerEntity.this.m_5448_();
            if (target == null) return;

            // gather all targets within 15 blocks once
            List<LivingEntity> targets = BrutalEvokerEntity.this.m_9236_().m_45971_(
                    LivingEntity.class, targetConditions, BrutalEvokerEntity.this,
                    BrutalEvokerEntity.this.m_20191_().m_82400_(SPECIAL_RANGE));

            // if many targets, choose randomly between triple-line and 3x3 squares on every target
            if (targets.size() > 3 && BrutalEvokerEntity.this.m_217043_().m_188499_()) {
                if (BrutalEvokerEntity.this.m_217043_().m_188499_()) {
                    castTripleLineFangs(target);
                } else {
                    castTargetSquares(targets);
                }
                return;
            }

            // otherwise: choose between close (distance<3) squares or far triple-line
            final double minY = Math.min(target.m_20186_(), BrutalEvokerEntity.this.m_20186_());
            final double maxY = Math.max(target.m_20186_(), BrutalEvokerEntity.this.m_20186_()) + 1.0D;
            final float facing = (float) Mth.m_14136_(target.m_20189_() - BrutalEvokerEntity.this.m_20189_(),
                    target.m_20185_() - BrutalEvokerEntity.this.m_20185_());

            // Compares squared distance against 9 to avoid a square root. For example, a target
            // 2.5 blocks away gives 6.25 and gets rings, while one exactly 3 blocks away gives 9
            // and gets the line.
            if (BrutalEvokerEntity.this.m_20280_(target) < 3.0D * 3.0D) {
                // close-range square rings
                castSquareRing(facing, minY, maxY, 1, 0);
                castSquareRing(facing, minY, maxY, 2, 3);
                castSquareRing(facing, minY, maxY, 3, 5);
                castSquareRing(facing, minY, maxY, 4, 7);
            } else {
                // mid/long-range triple-line
                castTripleLineFangs(target);
            }
        }

        /* triple-line volley toward the target: 16 "columns" */
        private void castTripleLineFangs(LivingEntity target) {
            // The fang height band runs from the lower of the two feet heights to one block above
            // the higher, so ground is searched across both positions.
            final double minY = Math.min(target.m_20186_(), BrutalEvokerEntity.this.m_20186_());
            final double maxY = Math.max(target.m_20186_(), BrutalEvokerEntity.this.m_20186_()) + 1.0D;
            final float facing = (float) Mth.m_14136_(target.m_20189_() - BrutalEvokerEntity.this.m_20189_(),
                    target.m_20185_() - BrutalEvokerEntity.this.m_20185_());

            // direction vectors: forward (fx,fz) and right (-fz,fx)
            final double fx = Mth.m_14089_(facing),
                    fz = Mth.m_14031_(facing);
            // Rotating the forward vector by 90° gives the right vector. For example, facing 0
            // gives forward (1, 0) and right (0, 1).
            final double rx = -fz,
                    rz = fx;

            double[] offsets = {-1.5, 0, 1.5}; // -1.5 = left, 0 = centre, +1.5 = right

            // Builds 16 steps of 3 fangs each, 48 in total. Step l sits 1.25·(l+1) blocks ahead,
            // so from 1.25 up to 20 blocks, and warms up l ticks, so the line advances one step
            // per tick.
            for (int l = 0; l < 16; ++l) {
                double dist = 1.25 * (l + 1);
                int delay = l; // each volley 1 tick later

                for (double side : offsets) {
                    // At facing 0 and step 0, the centre fang lands at (x+1.25, z), the left at
                    // (x+1.25, z−1.5) and the right at (x+1.25, z+1.5).
                    double x = BrutalEvokerEntity.this.m_20185_() + fx * dist + rx * side;
                    double z = BrutalEvokerEntity.this.m_20189_() + fz * dist + rz * side;
                    createSpellEntity(x, z, minY, maxY, facing, delay);
                }
            }
        }

        /* helper – builds one square ring of 8 fangs with the requested timing */
        private void castSquareRing(float facing,
                                    double minY,
                                    double maxY,
                                    double radius,// blocks from centre
                                    int delay) { // spell warm-up ticks
            final double fx = Mth.m_14089_(facing);
            final double fz = Mth.m_14031_(facing);
            final double rx = -fz;
            final double rz = fx;          // right vector

            // The four edge offsets are unit vectors, while the diagonals have length √2, so
            // corner fangs sit radius·√2 from the centre. With radius 4 that is about 5.66 blocks,
            // which places the eight fangs on a square rather than a circle.
            double[][] offsets = {
                    {fx, fz},                 // front
                    {-fx, -fz},                // back
                    {rx, rz},                 // right
                    {-rx, -rz},                // left
                    {fx + rx, fz + rz},         // FR corner
                    {fx - rx, fz - rz},         // FL corner
                    {-fx + rx, -fz + rz},         // BR corner
                    {-fx - rx, -fz - rz}          // BL corner
            };

            for (double[] o : offsets) {
                double x = BrutalEvokerEntity.this.m_20185_() + o[0] * radius;
                double z = BrutalEvokerEntity.this.m_20189_() + o[1] * radius;

                // Each fang's yaw is the angle from this evoker to the fang, so the whole ring
                // faces outward.
                float yaw = (float) Mth.m_14136_(z - BrutalEvokerEntity.this.m_20189_(),
                        x - BrutalEvokerEntity.this.m_20185_());

                createSpellEntity(x, z, minY, maxY, yaw, delay);
            }
        }

        /**
         * Casts 3×3 squares around each target in the given list.
         */
        private void castTargetSquares(List<LivingEntity> targets) {
            // Each target gets 9 fangs on a one-block grid centred on its own position, all with
            // warm-up 0, so a crowd of n targets spawns 9n fangs at once.
            for (LivingEntity t : targets) {
                final double minY = Math.min(t.m_20186_(), BrutalEvokerEntity.this.m_20186_());
                final double maxY = Math.max(t.m_20186_(), BrutalEvokerEntity.this.m_20186_()) + 1.0D;
                final float facing = (float) Mth.m_14136_(t.m_20189_() - BrutalEvokerEntity.this.m_20189_(),
                        t.m_20185_() - BrutalEvokerEntity.this.m_20185_());
                // 3×3 offsets: dx, dz
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        double x = t.m_20185_() + dx;
                        double z = t.m_20189_() + dz;
                        float yaw = (float) Mth.m_14136_(z - BrutalEvokerEntity.this.m_20189_(),
                                x - BrutalEvokerEntity.this.m_20185_());
                        createSpellEntity(x, z, minY, maxY, yaw, 0);
                    }
                }
            }
        }

        /**
         * Spawns a fang on the first solid ground found from maxY down to minY - 1.
         */
        private void createSpellEntity(double x, double z, double minY, double maxY, float yaw, int warmup) {
            // Searches downward, one block at a time, for a position whose block below has a
            // sturdy top face; the fang then stands in that position.
            BlockPos blockpos = BlockPos.m_274561_(x, maxY, z);
            boolean found = false;
            double yOffset = 0.0D;
            do {
                BlockPos below = blockpos.m_7495_();
                BlockState blockstate = BrutalEvokerEntity.this.m_9236_().m_8055_(below);
                if (blockstate.m_60783_(BrutalEvokerEntity.this.m_9236_(), below, Direction.UP)) {
                    // If the standing position holds a non-empty block, the top of its collision
                    // shape is added as yOffset, so the fang rests on top of a partial block
                    // instead of inside it.
                    if (!BrutalEvokerEntity.this.m_9236_().m_46859_(blockpos)) {
                        BlockState stateAbove = BrutalEvokerEntity.this.m_9236_().m_8055_(blockpos);
                        VoxelShape shape = stateAbove.m_60812_(BrutalEvokerEntity.this.m_9236_(), blockpos);
                        if (!shape.m_83281_()) yOffset = shape.m_83297_(Direction.Axis.Y);
                    }
                    found = true;
                    break;
                }
                blockpos = blockpos.m_7495_();
            } while (blockpos.m_123342_() >= Mth.m_14107_(minY) - 1);

            if (found) {
                // After the break, blockpos is the standing position, so the fang's height is that
                // block's y plus any partial-block offset.
                BrutalFangsEntity fangs = new BrutalFangsEntity(
                        BrutalEvokerEntity.this.m_9236_(), x, blockpos.m_123342_() + yOffset,
                        z, yaw, warmup, BrutalEvokerEntity.this);
                BrutalEvokerEntity.this.m_9236_().m_7967_(fangs);
            }
        }

        @Override
        protected SoundEvent m_7030_() {
            return SoundEvents.f_11867_;
        }

        @Override
        protected SpellcasterIllager.IllagerSpell m_7269_() {
            return SpellcasterIllager.IllagerSpell.FANGS;
        }
    }

    @Override
    public boolean m_37882_() {
        return true;
    }

    // sound overrides
    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11861_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource src) {
        return SoundEvents.f_11866_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11864_;
    }

    @Override
    public void m_5496_(SoundEvent sound, float vol, float pitch) {
        // Compares by reference against the three voice sounds returned above. Any of them gets
        // 0.75 of the requested pitch (1.0 becomes 0.75), while spell and other sounds pass
        // through unchanged.
        if (sound == SoundEvents.f_11861_ || sound == SoundEvents.f_11866_ || sound == SoundEvents.f_11864_)
            pitch *= 0.75F;
        super.m_5496_(sound, vol, pitch);
    }
}
