/*
 * Defines an evoker variant that keeps the base evoker's goals except its four spell goals, which
 * it strips out by class-name match and replaces with its own inner goals. The summon goal spawns
 * five vexes around the caster. The attack goal spreads a fixed number of LightFangsEntity
 * instances over several ticks, either around the caster or around the target's last known
 * position. The wololo goal recolors a random nearby blue sheep red. The wololo goal and the
 * casting goal share the wololoTarget field: the wololo goal sets and clears it, and the casting
 * goal looks at that sheep when there is no attack target.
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
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

public class LightEvokerEntity extends Evoker {
    /**
     * Radii of the disk the fangs are scattered over: 4.0 around the target's position in ranged
     * mode, 2.5 around the caster in close mode.
     */
    private static final double RANGE_RANDOM = 4.0;
    private static final double CLOSE_RANDOM = 2.5;
    /**
     * Fang counts per cast for each mode; at three per burst, 90 fangs take 30 bursts to place.
     */
    private static final int RANGE_TOTAL = 90;
    private static final int CLOSE_TOTAL = 90;
    /**
     * Ticks to wait between bursts; at 0 the cooldown is set back to zero after every burst, so a
     * burst runs on every tick.
     */
    private static final int SPAWN_INTERVAL_TICKS = 0;

    /**
     * Sheep chosen by the wololo goal; set when that goal picks a sheep, cleared to null in its
     * m_8041_, and read by the casting goal to decide where to look.
     */
    @Nullable
    private Sheep wololoTarget;

    public LightEvokerEntity(EntityType<? extends Evoker> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from the base evoker's attribute builder and sets two attributes to 19.0 and 18.0;
     * every other attribute keeps the base evoker's value.
     */
    public static AttributeSupplier.Builder m_32657_() {
        return Evoker.m_32657_()
                .m_22268_(Attributes.f_22276_, 19.0)
                .m_22268_(Attributes.f_22277_, 18.0);
    }

    @Override
    protected void m_8099_() {
        // The parent call must come first: it adds the base goals that the removal below looks
        // for.
        super.m_8099_();
        // Remove vanilla evoker spell goals and replace with our light versions
        removeGoalsByName(this.f_21345_,
                "EvokerAttackSpellGoal",
                "EvokerSummonSpellGoal",
                "EvokerCastingSpellGoal",
                "EvokerWololoSpellGoal");

        // The light goals go in at priorities 1, 4, 5 and 6; their full class names
        // (LightEvokerEntity$Light...) contain none of the removed strings, so the removal above
        // cannot catch them.
        this.f_21345_.m_25352_(1, new LightCastingSpellGoal());
        this.f_21345_.m_25352_(4, new LightSummonSpellGoal());
        this.f_21345_.m_25352_(5, new LightAttackSpellGoal());
        this.f_21345_.m_25352_(6, new LightWololoSpellGoal());
    }

    public boolean m_37882_() {
        return true;
    }

    /**
     * Private accessors for wololoTarget, used by the inner goals.
     */
    private void m_32634_(@Nullable Sheep target) {
        this.wololoTarget = target;
    }

    @Nullable
    private Sheep m_32662_() {
        return this.wololoTarget;
    }

    /**
     * For example, a call with pitch 1.0 plays at 1.05; volume passes through unchanged.
     */
    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // Slightly higher pitch than vanilla
        super.m_5496_(sound, volume, pitch * 1.05f);
    }

    // While casting, look at the attack target or else at the wololo sheep
    class LightCastingSpellGoal extends SpellcasterIllager.SpellcasterCastingSpellGoal {
        LightCastingSpellGoal() {
            super();
        }

        @Override
        public void m_8037_() {
            // The attack target takes precedence; with neither a target nor a sheep, this goal
            // leaves the look direction alone.
            if (LightEvokerEntity.this.m_5448_() != null) {
                LightEvokerEntity.this.m_21563_().m_24960_(
                        LightEvokerEntity.this.m_5448_(),
                        LightEvokerEntity.this.m_8085_(),
                        LightEvokerEntity.this.m_8132_()
                );
            } else if (LightEvokerEntity.this.m_32662_() != null) {
                LightEvokerEntity.this.m_21563_().m_24960_(
                        LightEvokerEntity.this.m_32662_(),
                        LightEvokerEntity.this.m_8085_(),
                        LightEvokerEntity.this.m_8132_()
                );
            }
        }
    }

    class LightSummonSpellGoal extends SpellcasterIllager.SpellcasterUseSpellGoal {
        LightSummonSpellGoal() {
            super();
        }

        /**
         * Vex-count query limited to 16 blocks, used only by the cap in the start check below.
         */
        private final TargetingConditions vexCountTargeting = TargetingConditions.m_148353_()
                .m_26883_(16.0)
                .m_148355_()
                .m_26893_();

        @Override
        public boolean m_8036_() {
            // Passes only if the parent check passes and a roll of 1 to 6 exceeds the nearby vex
            // count: with 0 vexes it always passes, with 3 it passes on rolls 4 to 6 (half the
            // time), and with 6 or more it never does.
            if (!super.m_8036_()) {
                return false;
            } else {
                // Counts vexes inside the evoker's box grown by 16 that also meet
                // vexCountTargeting.
                int vexCount = LightEvokerEntity.this.m_9236_().m_45971_(
                        Vex.class,
                        this.vexCountTargeting,
                        LightEvokerEntity.this,
                        LightEvokerEntity.this.m_20191_().m_82400_(16.0)
                ).size();
                // Cap the number of nearby vexes
                return LightEvokerEntity.this.m_217043_().m_188503_(6) + 1 > vexCount;
            }
        }

        @Override
        protected int m_8089_() {
            return 100;
        }

        @Override
        protected int m_8067_() {
            return 500;
        }

        @Override
        protected void m_8130_() {
            // Spawns five vexes, each at a random offset of -2 to 2 blocks on x and z and one
            // block above the evoker's block position.
            for (int i = 0; i < 5; i++) {
                BlockPos blockpos = LightEvokerEntity.this.m_20183_().m_7918_(
                        -2 + LightEvokerEntity.this.m_217043_().m_188503_(5),
                        1,
                        -2 + LightEvokerEntity.this.m_217043_().m_188503_(5)
                );
                // m_20615_ may return null; that vex is then skipped and the loop goes on.
                Vex vex = EntityType.f_20491_.m_20615_(LightEvokerEntity.this.m_9236_());
                if (vex != null) {
                    vex.m_20035_(blockpos, 0.0f, 0.0f);
                    // The cast assumes a server-side level; on any other level it would throw
                    // ClassCastException.
                    vex.m_6518_(
                            (ServerLevelAccessor) LightEvokerEntity.this.m_9236_(),
                            LightEvokerEntity.this.m_9236_().m_6436_(blockpos),
                            MobSpawnType.MOB_SUMMONED,
                            null,
                            null
                    );
                    vex.m_33994_(LightEvokerEntity.this);
                    vex.m_34033_(blockpos);
                    // The value ranges from 20*(30+0)=600 to 20*(30+89)=2380.
                    vex.m_33987_(20 * (30 + LightEvokerEntity.this.m_217043_().m_188503_(90)));
                    vex.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                    // Make the summoned vex drop nothing
                    vex.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
                    // The vex is added to the level only after all setup, so it enters the world
                    // already configured.
                    LightEvokerEntity.this.m_9236_().m_7967_(vex);
                }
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

    class LightAttackSpellGoal extends SpellcasterIllager.SpellcasterUseSpellGoal {
        /**
         * Fangs still to spawn in this cast; counts down in the tick method, and the goal reports
         * done at zero.
         */
        private int remaining;
        /**
         * Ticks to skip before the next burst.
         */
        private int spawnCooldown;
        private int perBurst;
        /**
         * True for ranged mode (fangs around the target's last position), false for close mode
         * (fangs around the evoker).
         */
        private boolean useTarget;
        /**
         * Target captured at cast start; its position is followed while it is alive in ranged
         * mode.
         */
        @Nullable
        private LivingEntity trackedTarget;
        /**
         * Last known target position; kept when the target dies or is null, so fangs land where it
         * was last seen.
         */
        private double lastX;
        private double lastY;
        private double lastZ;

        LightAttackSpellGoal() {
            super();
        }

        @Override
        protected int m_8089_() {
            return 80;
        }

        @Override
        protected int m_8067_() {
            return 100;
        }

        /**
         * Chooses the mode once per cast: when m_20280_ to the target is under 9.0, the fangs
         * circle the evoker; otherwise, including when there is no target, they circle the
         * target's last position.
         */
        @Override
        public void m_8056_() {
            super.m_8056_();
            LivingEntity target = LightEvokerEntity.this.m_5448_();
            if (target != null && LightEvokerEntity.this.m_20280_(target) < 9.0) {
                this.useTarget = false;
                this.remaining = CLOSE_TOTAL;
                this.perBurst = 3;
            } else {
                this.useTarget = true;
                this.remaining = RANGE_TOTAL;
                this.perBurst = 3;
            }
            this.trackedTarget = target;
            // Without a live target, the last position keeps whatever values it held before.
            this.updateLastPos(target);
            // A zero cooldown makes the first tick spawn a burst at once.
            this.spawnCooldown = 0;
        }

        @Override
        public boolean m_8045_() {
            return this.remaining > 0;
        }

        @Override
        public void m_8041_() {
            // Resetting the counters and the reference keeps a stopped goal from carrying fangs or
            // a stale target into the next cast.
            super.m_8041_();
            this.remaining = 0;
            this.spawnCooldown = 0;
            this.trackedTarget = null;
        }

        @Override
        public void m_8037_() {
            super.m_8037_();
            if (this.remaining <= 0) {
                return;
            }
            if (this.spawnCooldown > 0) {
                this.spawnCooldown--;
                return;
            }

            // With SPAWN_INTERVAL_TICKS at 0 the cooldown stays 0, so bursts run every tick: 90
            // fangs at 3 per tick take 30 ticks.
            this.spawnCooldown = SPAWN_INTERVAL_TICKS;
            // Spawns up to perBurst fangs and stops early when remaining hits zero; remaining
            // drops even when no floor is found for a fang.
            for (int i = 0; i < this.perBurst && this.remaining > 0; i++) {
                this.spawnRandomFang();
                this.remaining--;
            }
        }

        @Override
        protected void m_8130_() {
            // Fangs are spawned over time in m_8037_ instead
        }

        private void updateLastPos(@Nullable LivingEntity target) {
            if (target != null && target.m_6084_()) {
                this.lastX = target.m_20185_();
                this.lastY = target.m_20186_();
                this.lastZ = target.m_20189_();
            }
        }

        private void spawnRandomFang() {
            // In ranged mode the center follows a living target for each fang; once it dies, fangs
            // keep landing around its last position.
            if (this.useTarget && this.trackedTarget != null && this.trackedTarget.m_6084_()) {
                this.updateLastPos(this.trackedTarget);
            }

            double centerX = this.useTarget ? this.lastX : LightEvokerEntity.this.m_20185_();
            double centerY = this.useTarget ? this.lastY : LightEvokerEntity.this.m_20186_();
            double centerZ = this.useTarget ? this.lastZ : LightEvokerEntity.this.m_20189_();
            double maxRange = this.useTarget ? RANGE_RANDOM : CLOSE_RANDOM;

            // Taking the square root of a uniform roll spreads points evenly over the disk's area
            // instead of bunching them at the center; for example, a roll of 0.25 gives r = 0.5 ×
            // 4.0 = 2.0 in ranged mode.
            double r = Math.sqrt(LightEvokerEntity.this.m_217043_().m_188500_()) * maxRange;
            double angle = LightEvokerEntity.this.m_217043_().m_188500_() * Math.PI * 2.0;

            double x = centerX + Mth.m_14089_((float) angle) * r;
            double z = centerZ + Mth.m_14031_((float) angle) * r;
            // The vertical search covers the center height and the evoker's height, plus one block
            // above the higher of the two.
            double minY = Math.min(centerY, LightEvokerEntity.this.m_20186_());
            double maxY = Math.max(centerY, LightEvokerEntity.this.m_20186_()) + 1.0;

            this.createSpellEntity(x, z, minY, maxY, (float) angle, 0);
        }

        private void createSpellEntity(double x, double z, double minY, double maxY, float yaw, int warmup) {
            // Scans down one block at a time from maxY's block to floor(minY) - 1 inclusive; for
            // example, maxY 65.0 and minY 64.0 test y = 65, 64 and 63 and then give up.
            BlockPos blockpos = BlockPos.m_274561_(x, maxY, z);
            boolean found = false;
            double yOffset = 0.0;

            do {
                BlockPos below = blockpos.m_7495_();
                BlockState blockstate = LightEvokerEntity.this.m_9236_().m_8055_(below);
                // Stops at the first position whose block below passes m_60783_ on its UP face.
                if (blockstate.m_60783_(LightEvokerEntity.this.m_9236_(), below, Direction.UP)) {
                    // If the found position is not empty, the fang is lifted to the top of that
                    // block's collision shape, e.g. 0.5 for a shape filling the lower half.
                    if (!LightEvokerEntity.this.m_9236_().m_46859_(blockpos)) {
                        BlockState stateAbove = LightEvokerEntity.this.m_9236_().m_8055_(blockpos);
                        VoxelShape shape = stateAbove.m_60812_(LightEvokerEntity.this.m_9236_(), blockpos);
                        if (!shape.m_83281_()) {
                            yOffset = shape.m_83297_(Direction.Axis.Y);
                        }
                    }

                    found = true;
                    break;
                }

                blockpos = blockpos.m_7495_();
            } while (blockpos.m_123342_() >= Mth.m_14107_(minY) - 1);

            // The yaw passed on is the random angle in radians; LightFangsEntity converts it to
            // degrees.
            if (found) {
                LightEvokerEntity.this.m_9236_().m_7967_(
                        new LightFangsEntity(
                                LightEvokerEntity.this.m_9236_(),
                                x,
                                blockpos.m_123342_() + yOffset,
                                z,
                                yaw,
                                warmup,
                                LightEvokerEntity.this
                        )
                );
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

    public class LightWololoSpellGoal extends SpellcasterIllager.SpellcasterUseSpellGoal {
        /**
         * Only blue sheep within 16 blocks qualify; the cast to Sheep holds because the query
         * below asks for Sheep.class only.
         */
        private final TargetingConditions wololoTargeting = TargetingConditions.m_148353_()
                .m_26883_(16.0)
                .m_26888_(e -> ((Sheep) e).m_29874_() == DyeColor.BLUE);

        public LightWololoSpellGoal() {
            super();
        }

        @Override
        public boolean m_8036_() {
            // Never starts while the evoker has an attack target, while m_33736_ is true, or
            // before f_19797_ reaches the inherited f_33775_.
            if (LightEvokerEntity.this.m_5448_() != null) {
                return false;
            }
            if (LightEvokerEntity.this.m_33736_()) {
                return false;
            }
            if (LightEvokerEntity.this.f_19797_ < f_33775_) {
                return false;
            }
            // If Forge's mob griefing event denies this mob, no sheep is chosen.
            if (!ForgeEventFactory.getMobGriefingEvent(LightEvokerEntity.this.m_9236_(), LightEvokerEntity.this)) {
                return false;
            } else {
                // Searches a box grown 16 blocks horizontally and 4 vertically.
                List<Sheep> list = LightEvokerEntity.this.m_9236_().m_45971_(
                        Sheep.class,
                        this.wololoTargeting,
                        LightEvokerEntity.this,
                        LightEvokerEntity.this.m_20191_().m_82377_(16.0, 4.0, 16.0)
                );
                if (list.isEmpty()) {
                    return false;
                } else {
                    // A random sheep from the list goes into wololoTarget, which the casting goal
                    // then looks at.
                    LightEvokerEntity.this.m_32634_(list.get(LightEvokerEntity.this.m_217043_().m_188503_(list.size())));
                    return true;
                }
            }
        }

        @Override
        public boolean m_8045_() {
            // Ends once the sheep is cleared or the inherited f_33774_ counter reaches zero.
            return LightEvokerEntity.this.m_32662_() != null && this.f_33774_ > 0;
        }

        @Override
        public void m_8041_() {
            super.m_8041_();
            // Clearing the sheep after the parent call lets the casting goal fall back to the
            // attack target or to no look target.
            LightEvokerEntity.this.m_32634_(null);
        }

        @Override
        protected void m_8130_() {
            Sheep sheep = LightEvokerEntity.this.m_32662_();
            // The sheep may have died since it was chosen, so it is checked again before
            // recoloring.
            if (sheep != null && sheep.m_6084_()) {
                // Turn the blue sheep red
                sheep.m_29855_(DyeColor.RED);
            }
        }

        @Override
        protected int m_8069_() {
            return 40;
        }

        @Override
        protected int m_8089_() {
            return 60;
        }

        @Override
        protected int m_8067_() {
            return 140;
        }

        @Override
        protected SoundEvent m_7030_() {
            return SoundEvents.f_11869_;
        }

        @Override
        protected SpellcasterIllager.IllagerSpell m_7269_() {
            return SpellcasterIllager.IllagerSpell.WOLOLO;
        }
    }

    /**
     * Matches by substring of each goal's fully qualified class name, so any goal whose class name
     * contains one of the strings is removed; the break removes each goal at most once.
     */
    private static void removeGoalsByName(GoalSelector selector, String... names) {
        Set<WrappedGoal> goals = getAvailableGoals(selector);
        // If the set can't be read, nothing is removed and the light goals are added alongside the
        // originals.
        if (goals == null) {
            return;
        }

        // Iterates over a copy because removing from the selector changes the set being walked;
        // without the copy the loop could throw ConcurrentModificationException.
        for (WrappedGoal wrapped : new ArrayList<>(goals)) {
            String goalName = wrapped.m_26015_().getClass().getName();
            for (String name : names) {
                if (goalName.contains(name)) {
                    selector.m_25363_(wrapped.m_26015_());
                    break;
                }
            }
        }
    }

    /**
     * Reads the selector's private goal set by reflection, trying the field name f_25345_ first
     * and availableGoals second; returns null when both lookups throw.
     */
    private static Set<WrappedGoal> getAvailableGoals(GoalSelector selector) {
        try {
            return ObfuscationReflectionHelper.getPrivateValue(
                    GoalSelector.class,
                    selector,
                    "f_25345_"
            );
        } catch (Exception ignored) {
            try {
                return ObfuscationReflectionHelper.getPrivateValue(
                        GoalSelector.class,
                        selector,
                        "availableGoals"
                );
            } catch (Exception ignoredAgain) {
                return null;
            }
        }
    }
}
