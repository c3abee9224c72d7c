/*
 * Swaps some evokers for custom evokers in two stages that share flags kept in each entity's
 * persistent data. onSpawn marks an evoker as checked on its first join event and, past the level
 * test, may set a replace flag and an elite choice. onLivingTick acts once that replace flag is
 * set. It builds an ELITE_EVOKER or BRUTAL_EVOKER from ModEntities, sets it from the original's
 * values and hands it to the original's raid through tryAddToRaid when there is one. It then adds
 * it to the level and makes a final call on the original.
 */
package com.dalvatro.evokers;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dalvatro_evokers")
public class ZEvokerReplacer {

    /**
     * These keys live in persistent data, so the choice made at join is read back by the tick
     * handler rather than rolled again.
     */
    private static final String TAG_CHECKED = "dalvatro_evokers_checked";
    private static final String TAG_REPLACE = "dalvatro_evokers_replace";
    private static final String TAG_ELITE = "dalvatro_evokers_replace_elite";

    @SubscribeEvent
    public static void onSpawn(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Evoker evoker)) return;
        if (evoker.m_6095_() != EntityType.f_20568_) return;
        // Any later join event for an already marked entity returns here, so the roll happens at
        // most once per entity.
        if (evoker.getPersistentData().m_128471_(TAG_CHECKED)) return;

        // The mark is set before the level test below, so an entity that fails that test is still
        // marked and is never rolled on a later join.
        evoker.getPersistentData().m_128379_(TAG_CHECKED, true);

        if (event.getLevel().m_5776_()) return;

        // 50% chance ONCE, at spawn time
        float chance = 0.50f;
        if (evoker.m_217043_().m_188501_() < chance) {
            evoker.getPersistentData().m_128379_(TAG_REPLACE, true);

            // half of those are elite, decided once
            boolean becomeElite = evoker.m_217043_().m_188499_();
            evoker.getPersistentData().m_128379_(TAG_ELITE, becomeElite);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Evoker evoker)) return;
        if (evoker.m_6095_() != EntityType.f_20568_) return;
        if (evoker.m_9236_().m_5776_()) return;
        // Evokers without the replace flag, including every one that lost the roll, leave here on
        // each tick.
        if (!evoker.getPersistentData().m_128471_(TAG_REPLACE)) return;

        Raid raid = evoker.m_37885_();
        ServerLevel level = (ServerLevel) evoker.m_9236_();

        Entity replacement = evoker.getPersistentData().m_128471_(TAG_ELITE)
                ? ModEntities.ELITE_EVOKER.get().m_20615_(level)
                : ModEntities.BRUTAL_EVOKER.get().m_20615_(level);

        if (replacement == null) {
            // if creation fails for some reason, disable replacement to avoid spam
            evoker.getPersistentData().m_128379_(TAG_REPLACE, false);
            return;
        }

        replacement.m_7678_(evoker.m_20185_(), evoker.m_20186_(), evoker.m_20189_(), evoker.m_146908_(), evoker.m_146909_());

        // Before discard, try to add replacement into the raid at same wave (best-effort).
        if (raid != null && replacement instanceof Raider replRaider) {
            // The original's wave value becomes the first int argument of the raid method found by
            // tryAddToRaid.
            int wave = evoker.m_37887_();
            tryAddToRaid(raid, replRaider, wave);

            // remove the original evoker from the raid
            raid.m_37740_(evoker, false);
        }

        level.m_7967_(replacement);
        evoker.m_146870_();
    }

    private static boolean tryAddToRaid(Raid raid, Raider replacement, int wave) {
        // Best-effort, the raid method is looked up by its parameter types.
        // Prefer: (int, Raider, BlockPos, boolean)
        // Fallback: (int, Raider, boolean)
        Method m1 = null;
        // A four-parameter match stops the scan at once. A three-parameter match is only
        // remembered while scanning goes on, so a later four-parameter method still wins. Among
        // several three-parameter methods, the last one seen is used.
        for (Method m : Raid.class.getDeclaredMethods()) {
            Class<?>[] p = m.getParameterTypes();
            if (p.length == 4 && p[0] == int.class && Raider.class.isAssignableFrom(p[1]) && BlockPos.class.isAssignableFrom(p[2]) && p[3] == boolean.class) {
                m1 = m;
                break;
            }
            if (p.length == 3 && p[0] == int.class && Raider.class.isAssignableFrom(p[1]) && p[2] == boolean.class) {
                m1 = m;
            }
        }
        // If neither shape is found, this method leaves the raid untouched.
        if (m1 == null) return false;
        try {
            m1.setAccessible(true);

            if (m1.getParameterCount() == 4) {
                // The BlockPos argument is read from the replacement after the caller has set it
                // up from the original.
                m1.invoke(raid, wave, replacement, replacement.m_20183_(), true);
            } else {
                m1.invoke(raid, wave, replacement, true);
            }
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }
}
