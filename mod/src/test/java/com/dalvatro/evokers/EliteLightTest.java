/*
 * Tests the elite and light evokers in a started Main world, along with the wololo spell shared
 * with the lightning evoker. Attack goals are driven by hand, and fang patterns are checked by
 * grouping fangs by their rounded horizontal distance from the evoker at the origin. The light
 * evoker's attack runs over many ticks, so its test calls m_8056_ once and then alternates m_8045_
 * and m_8037_ instead of making a single call.
 */
package com.dalvatro.evokers;

import static com.dalvatro.evokers.Probe.all;
import static com.dalvatro.evokers.Probe.goal;
import static com.dalvatro.evokers.Probe.summon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;

class EliteLightTest {
    /**
     * Horizontal distance from (x, z), ignoring height.
     */
    private static double distance(Entity a, double x, double z) { return Math.hypot(a.m_20185_() - x, a.m_20189_() - z); }

    /**
     * Asserts that exactly count vexes exist, each owned by owner and holding weapon in the main
     * hand. The light evoker test passes null for its empty-handed vexes.
     */
    private static void assertVexes(Main world, Entity owner, int count, Item weapon) {
        List<Vex> vexes = all(world, Vex.class);
        assertEquals(count, vexes.size());
        for (Vex vex : vexes) {
            assertSame(owner, vex.getOwner());
            assertSame(weapon, vex.getItemBySlot(EquipmentSlot.MAINHAND).getItem());
        }
    }

    @Test
    void j7EliteEvokerSummonsSwordVexesAndCastsSixtyFourFangsAtAFarTarget() {
        Main world = Main.start();
        summon(world, "minecraft:player", 0, 0);
        EliteEvokerEntity evoker = summon(world, "dalvatro_evokers:elite_evoker", 6, 0);
        // Twenty ticks let the summon spell finish. Then up to 300 single ticks wait for the first
        // vanilla EvokerFangs, and all 64 must appear on that same tick, every one owned by this
        // evoker.
        world.tick(20);
        assertVexes(world, evoker, 3, Items.f_42388_);
        for (int i = 0; i < 300 && all(world, EvokerFangs.class).isEmpty(); i++) world.tick(1);
        assertEquals(64, all(world, EvokerFangs.class).size());
        assertTrue(all(world, EvokerFangs.class).stream().allMatch(f -> f.getOwner() == evoker));
    }

    @Test
    void eliteCloseAttackIsFourRingsOfFiveEightElevenAndFourteen() {
        Main world = Main.start();
        EliteEvokerEntity evoker = summon(world, "dalvatro_evokers:elite_evoker", 0, 0);
        evoker.setTarget(summon(world, "minecraft:player", 2, 0));
        // With the target 2 blocks away the cast forms four rings. Distances are rounded to one
        // decimal, so the rings at 1.5, 2.5, 3.5 and 4.5 hold 5, 8, 11 and 14 fangs, 38 in all.
        goal(evoker, EliteEvokerEntity.EliteAttackSpellGoal.class).m_8130_();
        Map<Double, Long> rings = all(world, EvokerFangs.class).stream()
                .collect(Collectors.groupingBy(f -> Math.round(distance(f, 0, 0) * 10) / 10.0, TreeMap::new, Collectors.counting()));
        assertEquals(Map.of(1.5, 5L, 2.5, 8L, 3.5, 11L, 4.5, 14L), rings);
    }

    @Test
    void wololoTurnsOnlyBlueSheepRedOnlyWithMobGriefingAndNoTarget() {
        // Each of the three evokers runs in a new world, and its goal is found by a class simple
        // name ending in WololoSpellGoal.
        for (String id : List.of("elite_evoker", "light_evoker", "lightning_evoker")) {
            Main world = Main.start();
            Evoker evoker = summon(world, "dalvatro_evokers:" + id, 0, 0);
            Goal wololo = evoker.f_21345_.getAvailableGoals().stream().map(WrappedGoal::m_26015_)
                    .filter(g -> g.getClass().getSimpleName().endsWith("WololoSpellGoal")).findFirst().orElseThrow();
            Sheep blue = summon(world, "minecraft:sheep", 3, 0);
            blue.m_29855_(DyeColor.BLUE);
            Sheep white = summon(world, "minecraft:sheep", -3, 0);
            // A target stops the goal from starting. Without a target, the blue sheep stays blue
            // while mobGriefing is off, then turns red within 60 ticks once the rule is on; the
            // white sheep is never changed.
            evoker.setTarget(summon(world, "minecraft:player", 0, 20));
            assertFalse(wololo.m_8036_(), id);
            evoker.setTarget(null);
            world.level.getGameRules().set(GameRules.RULE_MOBGRIEFING, false);
            world.tick(60);
            assertEquals(DyeColor.BLUE, blue.m_29874_(), id);
            world.level.getGameRules().set(GameRules.RULE_MOBGRIEFING, true);
            world.tick(60);
            assertEquals(DyeColor.RED, blue.m_29874_(), id);
            assertEquals(DyeColor.WHITE, white.m_29874_(), id);
        }
    }

    @Test
    void j8LightEvokerSummonsFiveEmptyHandedVexesAndRainsLightFangsAroundItsTarget() {
        Main world = Main.start();
        ServerPlayer player = summon(world, "minecraft:player", 0, 0);
        LightEvokerEntity evoker = summon(world, "dalvatro_evokers:light_evoker", 6, 0);
        // Five vexes with no weapon, and the first recorded sound plays at pitch 1.05.
        world.tick(20);
        assertVexes(world, evoker, 5, null);
        assertEquals(1.05F, world.level.sounds.get(0).pitch(), 1e-6);
        // The first light fangs appear three at a time: three on the first tick and six on the
        // next, all within 4 of the target at the origin and all owned by the evoker. Ten ticks
        // later the player has taken damage.
        for (int i = 0; i < 300 && all(world, LightFangsEntity.class).isEmpty(); i++) world.tick(1);
        assertEquals(3, all(world, LightFangsEntity.class).size());
        world.tick(1);
        assertEquals(6, all(world, LightFangsEntity.class).size());
        assertTrue(all(world, LightFangsEntity.class).stream().allMatch(f -> distance(f, 0, 0) <= 4.0 && f.getOwner() == evoker));
        world.tick(10);
        assertTrue(player.getHealth() < 20.0F);
    }

    @Test
    void lightAttackIsNinetyFangsThreeATickNearItselfWhenCloseAndFollowingAFarTarget() {
        Main world = Main.start();
        LightEvokerEntity evoker = summon(world, "dalvatro_evokers:light_evoker", 0, 0);
        ServerPlayer player = summon(world, "minecraft:player", 2, 0);
        evoker.setTarget(player);
        LightEvokerEntity.LightAttackSpellGoal attack = goal(evoker, LightEvokerEntity.LightAttackSpellGoal.class);
        // After m_8056_, each of 30 m_8037_ calls adds three fangs, 90 in all. m_8045_ holds true
        // through the 30th call and is false afterwards, so the attack lasts exactly 30 ticks.
        attack.m_8056_();
        for (int tick = 1; tick <= 30; tick++) {
            assertTrue(attack.m_8045_());
            attack.m_8037_();
            assertEquals(3 * tick, all(world, LightFangsEntity.class).size());
        }
        assertFalse(attack.m_8045_());
        // With the target 2 blocks away, every fang lands within 2.5 of the evoker.
        assertTrue(all(world, LightFangsEntity.class).stream().allMatch(f -> distance(f, 0, 0) <= 2.5));
        all(world, LightFangsEntity.class).forEach(Entity::m_146870_);

        // With the target 8 blocks away, the fangs follow it: after 15 ticks all lie within 4 of
        // (8, 0). After the target moves to (8, 8), the attack continues without a restart, and
        // the next 15 ticks put all 45 new fangs within 4 of the new spot.
        player.m_6034_(8.0, 64.0, 0.0);
        attack.m_8056_();
        for (int tick = 0; tick < 15; tick++) attack.m_8037_();
        assertTrue(all(world, LightFangsEntity.class).stream().allMatch(f -> distance(f, 8, 0) <= 4.0));
        all(world, LightFangsEntity.class).forEach(Entity::m_146870_);
        player.m_6034_(8.0, 64.0, 8.0);
        for (int tick = 0; tick < 15; tick++) attack.m_8037_();
        assertEquals(45, all(world, LightFangsEntity.class).size());
        assertTrue(all(world, LightFangsEntity.class).stream().allMatch(f -> distance(f, 8, 8) <= 4.0));
    }

    @Test
    void j9LightFangsBiteFiveOnTheSixthTickAndOnAClientAnimateWithSoundAndParticles() {
        Main world = Main.start();
        Sheep sheep = summon(world, "minecraft:sheep", 0, 0);
        // A light fang with warmup 0 and no owner leaves the sheep at 8 health for five ticks,
        // takes it to 3 on the sixth, and is removed on the 18th tick after sending entity event 4
        // exactly once.
        LightFangsEntity fang = new LightFangsEntity(world.level, 0.0, 64.0, 0.0, 0.0F, 0, null);
        world.level.m_7967_(fang);
        world.tick(5);
        assertEquals(8.0F, sheep.getHealth());
        world.tick(1);
        assertEquals(3.0F, sheep.getHealth());
        world.tick(11);
        assertFalse(fang.isRemoved());
        world.tick(1);
        assertTrue(fang.isRemoved());
        assertEquals(1, world.level.entityEvents.stream().filter(e -> e.entity() == fang && e.id() == 4).count());

        ClientLevel client = world.client.f_91073_;
        // On the client, event 4 starts the animation: one f_11865_ sound plays at a pitch from
        // 1.0625 to 1.3125, progress rises above 0 within five ticks, and the sixth tick adds 12
        // f_123797_ particles where there were none.
        LightFangsEntity shown = new LightFangsEntity(client, 0.0, 64.0, 0.0, 0.0F, 0, null);
        client.m_7967_(shown);
        assertEquals(0.0F, shown.getAnimationProgress(0.0F));
        shown.m_7822_((byte) 4);
        float pitch = client.sounds.get(0).pitch();
        assertSame(SoundEvents.f_11865_, client.sounds.get(0).sound());
        assertTrue(pitch >= 1.0625F && pitch <= 1.3125F);
        for (int tick = 0; tick < 5; tick++) client.tick();
        assertTrue(client.particles.isEmpty());
        assertTrue(shown.getAnimationProgress(0.0F) > 0.0F);
        client.tick();
        assertEquals(12, client.particles.stream().filter(p -> p == ParticleTypes.f_123797_).count());
    }
}
