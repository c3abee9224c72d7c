/*
 * Tests the lightning evoker and its special lightning entity in a started Main world. strikes
 * ticks the world and records each new bolt by the tick it first appears and its rounded distance
 * from the origin, so a spell's timing and shape can be compared as one map. Goals are called by
 * hand, and after a cast the target is moved far away, which shows that later strikes keep the
 * positions fixed at cast time.
 */
package com.dalvatro.evokers;

import static com.dalvatro.evokers.Probe.all;
import static com.dalvatro.evokers.Probe.goal;
import static com.dalvatro.evokers.Probe.summon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.scores.Team;

class LightningTest {
    /** Ticks the world, recording on which tick each new special lightning strike appears and how far from the origin. */
    private static Map<Integer, Set<Double>> strikes(Main world, int ticks) {
        // seen carries bolts across ticks, so a bolt that lives for several ticks is counted only
        // on its first tick. Distances are rounded to two places.
        Map<Integer, Set<Double>> byTick = new TreeMap<>();
        Set<SpecialLightningEntity> seen = new HashSet<>();
        for (int tick = 1; tick <= ticks; tick++) {
            world.tick(1);
            for (SpecialLightningEntity bolt : all(world, SpecialLightningEntity.class)) {
                if (seen.add(bolt)) byTick.computeIfAbsent(tick, t -> new HashSet<>()).add(Math.round(Math.hypot(bolt.m_20185_(), bolt.m_20189_()) * 100) / 100.0);
            }
        }
        return byTick;
    }

    @Test
    void j10LightningEvokerStrikesItsTargetTwiceTenTicksApart() {
        Main world = Main.start();
        ServerPlayer player = summon(world, "minecraft:player", 0, 0);
        summon(world, "dalvatro_evokers:lightning_evoker", 6, 0);
        // After 19 ticks the cast shows dust particles. Over the next 12 ticks, two bolts land on
        // the player at the origin on ticks 1 and 11, leaving it at 4 health and on fire.
        world.tick(19);
        assertTrue(world.level.particles.stream().anyMatch(DustParticleOptions.class::isInstance));
        Map<Integer, Set<Double>> strikes = strikes(world, 12);
        assertEquals(Map.of(1, Set.of(0.0), 11, Set.of(0.0)), strikes);
        assertEquals(4.0F, player.getHealth());
        assertTrue(player.getRemainingFireTicks() > 0);
    }

    @Test
    void summonNeedsAnAttackableEntityWithinEighteen() {
        Main world = Main.start();
        LightningEvokerEntity evoker = summon(world, "dalvatro_evokers:lightning_evoker", 0, 0);
        LightningEvokerEntity.LightningSummonSpellGoal summonGoal = goal(evoker, LightningEvokerEntity.LightningSummonSpellGoal.class);
        ServerPlayer player = summon(world, "minecraft:player", 20, 0);
        evoker.setTarget(player);
        // The summon goal will not start for a target 20 blocks away but will at 17.
        assertFalse(summonGoal.m_8036_());
        player.m_6034_(17.0, 64.0, 0.0);
        assertTrue(summonGoal.m_8036_());
    }

    @Test
    void attackIsARingOfFiveThenOfEightCloseAndALineOfSixteenFar() {
        Main world = Main.start();
        LightningEvokerEntity evoker = summon(world, "dalvatro_evokers:lightning_evoker", 0, 0);
        LightningEvokerEntity.LightningAttackSpellGoal attack = goal(evoker, LightningEvokerEntity.LightningAttackSpellGoal.class);
        ServerPlayer player = summon(world, "minecraft:player", 2, 0);
        evoker.setTarget(player);
        // A target 2 blocks away gives a ring at 1.5 on the first tick and one at 2.5 five ticks
        // later, even though the player moved to 100 right after the cast. The 13 plays of
        // f_12090_ match the five bolts plus the eight.
        attack.m_8130_();
        player.m_6034_(100.0, 64.0, 0.0);
        Map<Integer, Set<Double>> close = strikes(world, 8);
        assertEquals(Map.of(1, Set.of(1.5), 6, Set.of(2.5)), close);
        assertEquals(13, world.level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_12090_).count());

        player.m_6034_(8.0, 64.0, 0.0);
        evoker.setTarget(player);
        // A target 8 blocks away gives a line: step s lands on tick 1 + 2s at distance 1.25 × (s +
        // 1), so step 15 comes on tick 31 at 20.0.
        attack.m_8130_();
        player.m_6034_(100.0, 64.0, 0.0);
        Map<Integer, Set<Double>> line = new TreeMap<>();
        for (int step = 0; step < 16; step++) line.put(1 + 2 * step, Set.of(1.25 * (step + 1)));
        assertEquals(line, strikes(world, 32));
    }

    @Test
    void j11SpecialLightningBurnsAndHurtsAllInItsBoxButItsCasterAndTheCastersTeam() {
        Main world = Main.start();
        LightningEvokerEntity caster = summon(world, "dalvatro_evokers:lightning_evoker", 0, 0);
        ServerPlayer teammate = summon(world, "minecraft:player", 0.5, 0);
        ServerPlayer stranger = summon(world, "minecraft:player", -0.5, 0);
        Sheep outside = summon(world, "minecraft:sheep", 3, 0);
        Team team = new Team("casters");
        caster.setTeam(team);
        teammate.setTeam(team);
        stranger.setTeam(new Team("others"));
        // spawn puts one bolt on the caster, and after two ticks each of the two sounds has played
        // once. The stranger 0.5 away drops from 20 to 12 health and burns for more than 40 ticks.
        // The caster stays at 25, the teammate at 20 and the sheep 3 blocks away at 8.
        SpecialLightningEntity.spawn(world.level, 0.0, 64.0, 0.0, caster);
        world.tick(2);
        assertEquals(1, world.level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_12090_).count());
        assertEquals(1, world.level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_12089_).count());
        assertEquals(12.0F, stranger.getHealth());
        assertTrue(stranger.getRemainingFireTicks() > 40);
        assertEquals(25.0F, caster.getHealth());
        assertEquals(20.0F, teammate.getHealth());
        assertEquals(8.0F, outside.getHealth());

        // A saved bolt reloaded into a fresh entity must keep its owner.
        SpecialLightningEntity saved = new SpecialLightningEntity(world.level, 0.0, 64.0, 0.0, caster);
        SpecialLightningEntity loaded = ModEntities.SPECIAL_LIGHTNING.get().m_20615_(world.level);
        loaded.load(saved.saveWithoutId(new CompoundTag()));
        assertSame(caster, loaded.getOwner());
    }
}
