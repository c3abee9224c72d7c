/*
 * Drives the brutal evoker and its fangs through a started Main world by summoning with Probe,
 * ticking the world and calling spell goals directly. Fangs are read back through Probe.all and
 * grouped by warmup, so each cast's shape (a line, rings or a larger pattern) shows up as a map
 * from warmup to count. Tests clear the fangs between casts because fangsByWarmup and the size
 * checks count every brutal fang in the world, not only those from the latest cast.
 */
package com.dalvatro.evokers;

import static com.dalvatro.evokers.Probe.all;
import static com.dalvatro.evokers.Probe.goal;
import static com.dalvatro.evokers.Probe.goalNames;
import static com.dalvatro.evokers.Probe.summon;
import static com.dalvatro.evokers.Probe.warmup;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

class BrutalTest {
    /**
     * Groups every brutal fang in the world by its warmup into a sorted map of counts. A 16-step
     * line of three fangs per step gives {0=3, 1=3, …, 15=3}. Fangs left over from earlier casts
     * are counted too, which is why clearFangs runs between casts.
     */
    private static Map<Integer, Long> fangsByWarmup(Main world) {
        return all(world, BrutalFangsEntity.class).stream().collect(Collectors.groupingBy(Probe::warmup, TreeMap::new, Collectors.counting()));
    }

    /**
     * Calls m_146870_ on every brutal fang so that the next cast's fangs are counted on their own.
     */
    private static void clearFangs(Main world) { all(world, BrutalFangsEntity.class).forEach(Entity::m_146870_); }

    /**
     * Returns the pitch of the last recorded play of the given sound: reduce((a, b) -> b) keeps
     * the final match, and orElseThrow fails the test if the sound never played.
     */
    private static float pitchOf(Level level, Object sound) {
        return level.sounds.stream().filter(s -> s.sound() == sound).reduce((a, b) -> b).orElseThrow().pitch();
    }

    @Test
    void j5BrutalEvokerSummonsAxeVexesAndCastsFangsAtItsTarget() {
        Main world = Main.start();
        ServerPlayer player = summon(world, "minecraft:player", 0, 0);
        BrutalEvokerEntity evoker = summon(world, "dalvatro_evokers:brutal_evoker", 6, 0);
        assertTrue(evoker.isPersistenceRequired());
        // The brutal evoker must carry none of the vanilla evoker's nested goal classes and
        // exactly one AvoidEntityGoal.
        assertTrue(goalNames(evoker).stream().noneMatch(name -> name.contains("Evoker$Evoker")));
        assertEquals(1, goalNames(evoker).stream().filter(name -> name.contains("AvoidEntityGoal")).count());
        // Twenty ticks let the summon spell fire. Each of the three vexes must belong to this
        // evoker, hold f_42386_, have a bound origin and have a life of 600 to 2399 ticks.
        world.tick(20);
        List<Vex> vexes = all(world, Vex.class);
        assertEquals(3, vexes.size());
        for (Vex vex : vexes) {
            assertSame(evoker, vex.getOwner());
            assertSame(Items.f_42386_, vex.getItemBySlot(EquipmentSlot.MAINHAND).getItem());
            assertNotNull(vex.getBoundOrigin());
            assertTrue(vex.getLimitedLifeTicks() >= 600 && vex.getLimitedLifeTicks() < 2400);
        }
        // Ticks one at a time, at most 300 times, until the first brutal fang appears, so the test
        // does not depend on exact cast timing. Thirty more ticks then let the fangs bite the
        // player.
        for (int i = 0; i < 300 && all(world, BrutalFangsEntity.class).isEmpty(); i++) world.tick(1);
        assertFalse(all(world, BrutalFangsEntity.class).isEmpty());
        world.tick(30);
        assertTrue(player.getHealth() < 20.0F);

        // Sounds are compared by pitch: f_11868_ plays at 1.0, while f_11866_, which plays after
        // the m_6469_ damage call, and a sound played directly through m_5496_ both come out at
        // 0.75.
        assertEquals(1.0F, pitchOf(world.level, SoundEvents.f_11868_));
        evoker.m_6469_(world.level.m_269111_().m_269425_(), 1.0F);
        assertEquals(0.75F, pitchOf(world.level, SoundEvents.f_11866_));
        evoker.m_5496_(SoundEvents.f_11861_, 1.0F, 1.0F);
        assertEquals(0.75F, pitchOf(world.level, SoundEvents.f_11861_));
    }

    @Test
    void attackIsRingsCloseLineFarNothingWithoutATargetAndSometimesSquaresOnMoreThanThreeTargets() {
        Main world = Main.start();
        BrutalEvokerEntity evoker = summon(world, "dalvatro_evokers:brutal_evoker", 0, 0);
        BrutalEvokerEntity.BrutalAttackSpellGoal attack = goal(evoker, BrutalEvokerEntity.BrutalAttackSpellGoal.class);
        ServerPlayer player = summon(world, "minecraft:player", 8, 0);
        // With no target set, a cast spawns nothing.
        attack.m_8130_();
        assertTrue(all(world, BrutalFangsEntity.class).isEmpty());

        evoker.setTarget(player);
        attack.m_8130_();
        // With the target 8 blocks away on x, the cast is a line of 16 steps with three fangs per
        // step and a warmup equal to the step. A fang's x is 1.25 × (warmup + 1), so step 0 sits
        // at 1.25 and step 15 at 20.0. Its z, rounded to the nearest half, is one of -1.5, 0 or
        // 1.5.
        Map<Integer, Long> line = new TreeMap<>();
        for (int step = 0; step < 16; step++) line.put(step, 3L);
        assertEquals(line, fangsByWarmup(world));
        for (BrutalFangsEntity fang : all(world, BrutalFangsEntity.class)) {
            assertEquals(1.25 * (warmup(fang) + 1), fang.m_20185_(), 1e-4);
            assertTrue(Set.of(-1.5, 0.0, 1.5).contains(Math.round(fang.m_20189_() * 2) / 2.0));
        }
        clearFangs(world);

        // Moving the target to 2 blocks away switches the cast to rings of eight fangs at warmups
        // 0, 3, 5 and 7. Ring n lies at max(|x|, |z|) = n, so warmup 5 belongs to ring 3.
        player.m_6034_(2.0, 64.0, 0.0);
        attack.m_8130_();
        assertEquals(Map.of(0, 8L, 3, 8L, 5, 8L, 7, 8L), fangsByWarmup(world));
        for (BrutalFangsEntity fang : all(world, BrutalFangsEntity.class)) {
            int ring = List.of(0, 3, 5, 7).indexOf(warmup(fang)) + 1;
            assertEquals(ring, Math.max(Math.abs(fang.m_20185_()), Math.abs(fang.m_20189_())), 1e-4);
        }
        clearFangs(world);

        // With three players in all, 20 casts always give exactly the 32 ring fangs.
        summon(world, "minecraft:player", 0, 6);
        summon(world, "minecraft:player", 0, -6);
        Set<Integer> counts = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            attack.m_8130_();
            counts.add(all(world, BrutalFangsEntity.class).size());
            clearFangs(world);
        }
        assertEquals(Set.of(32), counts);
        // A fourth player makes larger casts possible. The set already held 32 from the first
        // loop, so this check only proves that 36 and 48 each turn up at least once in 40 casts.
        summon(world, "minecraft:player", -6, 0);
        for (int i = 0; i < 40; i++) {
            attack.m_8130_();
            counts.add(all(world, BrutalFangsEntity.class).size());
            clearFangs(world);
        }
        assertEquals(Set.of(32, 36, 48), counts);
    }

    @Test
    void aboutOneSummonedVexInTwentyHasAnEnchantedAxe() {
        Main world = Main.start();
        BrutalEvokerEntity evoker = summon(world, "dalvatro_evokers:brutal_evoker", 0, 0);
        BrutalEvokerEntity.BrutalSummonSpellGoal summonGoal = goal(evoker, BrutalEvokerEntity.BrutalSummonSpellGoal.class);
        // One hundred direct casts of three vexes each give 300 vexes. The enchanted count must
        // fall between 1 and 39, a wide band around the one-in-twenty rate so that random runs
        // rarely fail.
        for (int i = 0; i < 100; i++) summonGoal.m_8130_();
        long enchanted = all(world, Vex.class).stream().filter(v -> v.getItemBySlot(EquipmentSlot.MAINHAND).isEnchanted()).count();
        assertEquals(300, all(world, Vex.class).size());
        assertTrue(enchanted > 0 && enchanted < 40, "enchanted " + enchanted);
    }

    @Test
    void j6BrutalFangsBiteAllButTheOwnerAndItsAlliesAndKeepOwnerAndWarmupThroughSaving() {
        Main world = Main.start();
        ServerLevel level = world.level;
        BrutalEvokerEntity owner = summon(world, "dalvatro_evokers:brutal_evoker", 0, 0);
        EliteEvokerEntity ally = summon(world, "dalvatro_evokers:elite_evoker", 5, 0);
        Sheep sheep = summon(world, "minecraft:sheep", 10, 0);
        // One fang with warmup 2, owned by the brutal evoker, is placed under each of the owner,
        // the ally and the sheep.
        List<BrutalFangsEntity> fangs = List.of(owner, ally, sheep).stream()
                .map(e -> new BrutalFangsEntity(level, e.m_20185_(), 64.0, e.m_20189_(), 0.0F, 2, owner)).toList();
        fangs.forEach(level::m_7967_);
        // Nothing bites during the first 7 ticks. The 8th tick takes the sheep from 8 to 3 health,
        // while the owner keeps 48 and the elite evoker ally keeps 32, the full health values
        // checked in the attribute test.
        world.tick(7);
        assertEquals(8.0F, sheep.getHealth());
        world.tick(1);
        assertEquals(3.0F, sheep.getHealth());
        assertEquals(48.0F, owner.getHealth());
        assertEquals(32.0F, ally.getHealth());
        // The sheep's fang sends entity event 4 exactly once. It survives 11 more ticks and is
        // removed on the 12th.
        assertEquals(1, level.entityEvents.stream().filter(e -> e.entity() == fangs.get(2) && e.id() == 4).count());
        world.tick(11);
        assertFalse(fangs.get(2).isRemoved());
        world.tick(1);
        assertTrue(fangs.get(2).isRemoved());

        // loaded starts as a fresh entity of the BRUTAL_FANGS type, so its owner and its warmup of
        // 7 can only come from the saved tag.
        BrutalFangsEntity saved = new BrutalFangsEntity(level, 0.0, 64.0, 0.0, 0.0F, 7, owner);
        BrutalFangsEntity loaded = ModEntities.BRUTAL_FANGS.get().m_20615_(level);
        loaded.load(saved.saveWithoutId(new net.minecraft.nbt.CompoundTag()));
        assertSame(owner, loaded.getOwner());
        assertEquals(7, warmup(loaded));
    }
}
