/*
 * Turns about half of the vanilla-type evokers into one of three custom variants. When an evoker
 * joins a level, it is marked checked, so it is rolled only once. Still on join, but only on the
 * side the check lets through, a coin flip stores a replace flag and a variant choice in the
 * entity's persistent data. On each living tick, a flagged evoker is swapped for the chosen
 * variant: the new entity is created and positioned, added to the original's raid wave through
 * reflection when there is a raid, and added to the level, and then the original is discarded. The
 * two handlers share no state except these persistent-data flags.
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

    private static final String TAG_CHECKED = "dalvatro_evokers_checked";
    private static final String TAG_REPLACE = "dalvatro_evokers_replace";
    private static final String TAG_ELITE = "dalvatro_evokers_replace_elite";
    private static final String TAG_LIGHT = "dalvatro_evokers_replace_light";

    @SubscribeEvent
    public static void onSpawn(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Evoker evoker)) return;

        // The exact type is compared, so any Evoker subclass registered under a different type is
        // ignored by both handlers.
        if (evoker.m_6095_() != EntityType.f_20568_) return;

        // Only do this once per evoker.
        if (evoker.getPersistentData().m_128471_(TAG_CHECKED)) return;
        // The checked mark is set before the side check below, so the copy on the other side is
        // also marked but never rolled.
        evoker.getPersistentData().m_128379_(TAG_CHECKED, true);

        if (event.getLevel().m_5776_()) return;

        // 50/50: 1/3 elite, 1/3 light, 1/3 brutal (when replaced)
        if (evoker.m_217043_().m_188501_() < 0.5F) {
            evoker.getPersistentData().m_128379_(TAG_REPLACE, true);
            int roll = evoker.m_217043_().m_188503_(3);
            // For example, roll 0 leaves both variant flags false, and the tick handler then falls
            // through to the brutal variant.
            evoker.getPersistentData().m_128379_(TAG_ELITE, roll == 1);
            evoker.getPersistentData().m_128379_(TAG_LIGHT, roll == 2);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Evoker evoker)) return;

        if (evoker.m_6095_() != EntityType.f_20568_) return;

        if (evoker.m_9236_().m_5776_()) return;

        // A flagged evoker is replaced on its first qualifying tick after the flags were set.
        if (!evoker.getPersistentData().m_128471_(TAG_REPLACE)) return;

        // If this Evoker is part of a raid, we need to remove it from the raid bookkeeping
        // and then insert the replacement into the same raid + wave.
        Raid raid = evoker.m_37885_();

        // This cast relies on the side check above having returned for the other kind of level.
        var level = (ServerLevel) evoker.m_9236_();
        Entity replacement;
        if (evoker.getPersistentData().m_128471_(TAG_LIGHT)) {
            replacement = ModEntities.LIGHT_EVOKER.get().m_20615_(level);
        } else if (evoker.getPersistentData().m_128471_(TAG_ELITE)) {
            replacement = ModEntities.ELITE_EVOKER.get().m_20615_(level);
        } else {
            replacement = ModEntities.BRUTAL_EVOKER.get().m_20615_(level);
        }

        // Clearing the flag stops the handler from retrying on every tick; the original evoker
        // simply stays.
        if (replacement == null) {
            // Fail-safe: if we can't replace, don't block forever.
            evoker.getPersistentData().m_128379_(TAG_REPLACE, false);
            return;
        }

        // Positioning has to come before the raid insertion, because tryAddToRaid reads the
        // replacement's m_20183_() as its BlockPos argument.
        replacement.m_7678_(evoker.m_20185_(), evoker.m_20186_(), evoker.m_20189_(), evoker.m_146908_(), evoker.m_146909_());

        if (raid != null && replacement instanceof Raider raiderReplacement) {
            // Insert the replacement into the original's wave.
            int wave = evoker.m_37887_();
            tryAddToRaid(raid, raiderReplacement, wave);
            // Remove the original from the raid.
            raid.m_37740_(evoker, false);
        }

        // The replacement enters the level before the original is discarded, so the position never
        // stands empty.
        level.m_7967_(replacement);

        // Remove the original.
        evoker.m_146870_();
    }

    /** Tries to insert the replacement into the raid wave via reflection. */
    private static boolean tryAddToRaid(Raid raid, Raider raider, int wave) {
        // Prefer a (int wave, Raider, BlockPos, boolean) method, otherwise accept (int wave, Raider, boolean).
        Method best = null;

        // A four-parameter match ends the search at once. A three-parameter match is only
        // remembered, so a later four-parameter method still replaces it. For example, the order
        // [3-param A, 4-param B] selects B; if several three-parameter methods match, the last one
        // seen wins.
        for (Method method : Raid.class.getDeclaredMethods()) {
            Class<?>[] p = method.getParameterTypes();

            if (p.length == 4
                    && p[0] == int.class
                    && Raider.class.isAssignableFrom(p[1])
                    && BlockPos.class.isAssignableFrom(p[2])
                    && (p[3] == boolean.class)) {
                best = method;
                break;
            }

            if (p.length == 3
                    && p[0] == int.class
                    && Raider.class.isAssignableFrom(p[1])
                    && (p[2] == boolean.class)) {
                best = method;
            }
        }

        if (best == null) {
            return false;
        }

        try {
            // Needed because the matched method may not be public.
            best.setAccessible(true);

            if (best.getParameterCount() == 4) {
                // The boolean argument is always true, in both forms.
                best.invoke(raid, wave, raider, raider.m_20183_(), true);
            } else {
                best.invoke(raid, wave, raider, true);
            }

            return true;
        } catch (Exception ignored) {
            return false;
        }
    }
}
