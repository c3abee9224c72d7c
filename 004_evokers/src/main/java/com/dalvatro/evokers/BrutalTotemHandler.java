package com.dalvatro.evokers;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DalvatroEvokersMod.MOD_ID)
public class BrutalTotemHandler {
    /**
     * A server player holding the brutal totem in either hand is kept alive at 1 health; one totem is
     * used up and the player's client is told to show the totem pop.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.m_21120_(hand);
            if (stack.m_150930_(ModItems.BRUTAL_TOTEM_OF_UNDYING.get())) {
                stack.m_41774_(1);
                player.m_21153_(1.0F);
                event.setCanceled(true);
                ModNetworking.sendTotemPop(player);
                return;
            }
        }
    }
}
