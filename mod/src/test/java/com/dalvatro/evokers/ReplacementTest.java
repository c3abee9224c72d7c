/*
 * Checks that vanilla evokers in a world are replaced after two ticks. Roughly half of them are
 * removed, and a Light, Elite or Brutal evoker then stands at the same x and z with the same y,
 * yaw and pitch. An evoker that was kept, then saved, discarded and loaded again, is not replaced
 * a second time. Inside a raid, each replacement takes the original's raid and wave, and the
 * original leaves both. The last test checks the single avoid goal, which moves the evoker away
 * from a player until m_33736_() is true.
 */
package com.dalvatro.evokers;

import static com.dalvatro.evokers.Probe.all;
import static com.dalvatro.evokers.Probe.goal;
import static com.dalvatro.evokers.Probe.summon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.raid.Raid;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

class ReplacementTest {
    private static List<Evoker> addVanillaEvokers(Main world, int count, Raid raid) {
        List<Evoker> evokers = new ArrayList<>();
        // Evoker i stands at x = 3i, z = 40, yaw 10i and pitch 5, so each has its own x; for i = 2
        // that is x 6.0 and yaw 20.
        for (int i = 0; i < count; i++) {
            Evoker evoker = EntityType.f_20568_.m_20615_(world.level);
            evoker.m_7678_(3.0 * i, 64.0, 40.0, 10.0F * i, 5.0F);
            // Raid membership in wave 3 is set before the level add, so the evoker is already a
            // raider when it joins.
            if (raid != null) raid.joinRaid(3, evoker, null, false);
            world.level.m_7967_(evoker);
            evokers.add(evoker);
        }
        return evokers;
    }

    private static Evoker standingAt(Main world, Evoker original) {
        // Matches on exact x and z, which are unique only because each evoker gets a distinct x;
        // throws NoSuchElementException if nothing stands there.
        return all(world, Evoker.class).stream()
                .filter(e -> e.m_20185_() == original.m_20185_() && e.m_20189_() == original.m_20189_()).findFirst().orElseThrow();
    }

    @Test
    void j12AboutHalfOfTheVanillaEvokersAreReplacedInPlaceByLightEliteOrBrutalOnes() {
        Main world = Main.start();
        List<Evoker> evokers = addVanillaEvokers(world, 60, null);
        world.tick(2);
        Set<Class<?>> kinds = evokers.stream().map(e -> standingAt(world, e).getClass()).collect(Collectors.toSet());
        // All four kinds must appear among the 60 evokers, so at least one vanilla evoker must be
        // kept and each replacement kind must be drawn.
        assertEquals(Set.of(Evoker.class, LightEvokerEntity.class, EliteEvokerEntity.class, BrutalEvokerEntity.class), kinds);
        long replaced = evokers.stream().filter(Evoker::isRemoved).count();
        // The exclusive bounds 15 and 45 accept a replaced share between 25% and 75% of the 60.
        assertTrue(replaced > 15 && replaced < 45, "replaced " + replaced);
        for (Evoker original : evokers) {
            Evoker now = standingAt(world, original);
            // An evoker counts as replaced exactly when it was removed and a different entity now
            // stands at its spot.
            assertEquals(original.isRemoved(), now != original);
            assertEquals(original.m_146908_(), now.m_146908_());
            assertEquals(original.m_146909_(), now.m_146909_());
            assertEquals(original.m_20186_(), now.m_20186_());
        }
    }

    @Test
    void anEvokerIsRolledOnceEvenWhenItJoinsAgainAfterSaving() {
        Main world = Main.start();
        List<Evoker> evokers = addVanillaEvokers(world, 40, null);
        world.tick(2);
        List<Evoker> kept = evokers.stream().filter(e -> !e.isRemoved()).toList();
        List<Evoker> reloaded = new ArrayList<>();
        for (Evoker evoker : kept) {
            // Each kept evoker is saved, discarded and loaded into a fresh Evoker that joins the
            // level again.
            CompoundTag tag = evoker.saveWithoutId(new CompoundTag());
            evoker.m_146870_();
            Evoker again = EntityType.f_20568_.m_20615_(world.level);
            again.load(tag);
            world.level.m_7967_(again);
            reloaded.add(again);
        }
        world.tick(2);
        // With 40 evokers, more than five must stay vanilla, so the reload check covers several of
        // them.
        assertTrue(kept.size() > 5);
        // None of the reloaded copies may be replaced, although each one joins the level as a new
        // vanilla evoker.
        assertTrue(reloaded.stream().noneMatch(Evoker::isRemoved));
    }

    @Test
    void inARaidTheReplacementJoinsTheSameWaveAndTheOriginalLeaves() {
        Main world = Main.start();
        Raid raid = new Raid();
        List<Evoker> evokers = addVanillaEvokers(world, 20, raid);
        world.tick(2);
        for (Evoker original : evokers) {
            Evoker now = standingAt(world, original);
            assertSame(raid, now.m_37885_());
            assertEquals(3, now.m_37887_());
            assertTrue(raid.getRaidersInWave(3).contains(now));
            // A replaced original must no longer report a raid and must be gone from wave 3.
            if (now != original) {
                assertNull(original.m_37885_());
                assertTrue(!raid.getRaidersInWave(3).contains(original));
            }
        }
        // Wave 3 keeps exactly 20 raiders, so the replacements take the originals' places rather
        // than adding to them.
        assertEquals(20, raid.getRaidersInWave(3).size());
    }

    @Test
    void j13EveryEvokerGetsOneAvoidGoalThatFleesItsTargetOnlyWhileNotCasting() {
        Main world = Main.start();
        summon(world, "minecraft:player", 3, 0);
        EliteEvokerEntity evoker = summon(world, "dalvatro_evokers:elite_evoker", 0, 0);
        // The join event is posted by hand before the goals are counted; there must still be
        // exactly one avoid goal, at priority 2.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(evoker, world.level));
        List<WrappedGoal> avoids = evoker.f_21345_.getAvailableGoals().stream().filter(w -> w.m_26015_() instanceof AvoidEntityGoal).toList();
        assertEquals(1, avoids.size());
        assertEquals(2, avoids.get(0).getPriority());
        world.tick(1);
        double x = evoker.m_20185_();
        // After one tick the evoker has moved away from the player at x = 3, into negative x.
        assertTrue(x < 0.0);
        assertTrue(evoker.m_33736_());
        // Once m_33736_() is true, the evoker's x must hold through ten more ticks, so it stops
        // moving away.
        world.tick(10);
        assertEquals(x, evoker.m_20185_());

        // A copy loaded from the evoker's save and put back at the origin must get an avoid goal
        // whose m_8036_() reports false straight away.
        EliteEvokerEntity reloaded = ModEntities.ELITE_EVOKER.get().m_20615_(world.level);
        reloaded.load(evoker.saveWithoutId(new CompoundTag()));
        reloaded.m_7678_(0.0, 64.0, 0.0, 0.0F, 0.0F);
        world.level.m_7967_(reloaded);
        assertTrue(!goal(reloaded, AvoidEntityGoal.class).m_8036_());
    }
}
