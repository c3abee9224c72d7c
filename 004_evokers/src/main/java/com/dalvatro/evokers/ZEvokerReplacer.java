package com.dalvatro.evokers;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DalvatroEvokersMod.MOD_ID)
public class ZEvokerReplacer {
    /**
     * Set before the 50% roll, so an evoker that stays vanilla is never rolled again when it
     * rejoins after a reload.
     */
    private static final String TAG_CHECKED = DalvatroEvokersMod.MOD_ID + "_checked";

    @SubscribeEvent
    public static void onSpawn(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Evoker old)) return;

        // Only act on the vanilla Evoker type.
        if (old.m_6095_() != EntityType.f_20568_) return;

        // Avoid infinite loops / double conversions
        if (old.getPersistentData().m_128471_(TAG_CHECKED)) return;

        // Mark as checked so we don't try again.
        old.getPersistentData().m_128379_(TAG_CHECKED, true);

        // Random boolean with 50% chance.
        if (!event.getLevel().m_5776_() && old.m_217043_().m_188501_() < 0.5f) {
            ServerLevel level = (ServerLevel) event.getLevel();

            // Create the brutal version without spawning it yet
            Entity newEntity = ((EntityType) ModEntities.BRUTAL_EVOKER.get()).m_20615_(level);

            // The original then spawns unchanged and, already flagged, is never converted.
            if (newEntity == null) return;

            // copy position and rotation, then cancel original spawn and add the new one
            newEntity.m_7678_(old.m_20185_(), old.m_20186_(), old.m_20189_(), old.m_146908_(), old.m_146909_());
            // When the replacement joins, the type check above returns early, so it is not
            // converted again.
            event.setCanceled(true);
            level.m_7967_(newEntity);
        }
    }
}
