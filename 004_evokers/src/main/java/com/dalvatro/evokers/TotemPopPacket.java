package com.dalvatro.evokers;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Simple packet Server -> Client that asks client to render the totem pop protection animation.
 * It carries no data.
 */
public class TotemPopPacket {

    public TotemPopPacket() {}

    /**
     * Empty on purpose; decode must read nothing either, or the two sides fall out of step.
     */
    public static void encode(TotemPopPacket msg, FriendlyByteBuf buf) { }

    public static TotemPopPacket decode(FriendlyByteBuf buf) {
        return new TotemPopPacket();
    }

    public static void handle(TotemPopPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Handlers run on the network thread, so the client work is queued onto the main thread.
        ctx.get().enqueueWork(() -> {
            // Client-side handling: trigger the totem pop animation
            Minecraft mc = Minecraft.m_91087_();
            if (mc == null || mc.f_91073_ == null) return;

            mc.f_91063_.m_109113_(new ItemStack(ModItems.BRUTAL_TOTEM_OF_UNDYING.get()));
        });
        // Marked handled right away, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
