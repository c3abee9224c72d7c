/*
 * Owns a single SimpleChannel. register() adds TotemPopPacket to it with its encode, decode and
 * handle methods. sendTotemPop sends one such packet to a single player's connection.
 */
package com.dalvatro.evokers;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Simple networking helper using SimpleChannel.
 */
public final class ModNetworking {
    private ModNetworking() {}

    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both the client and the server accept only the exact string "1", so a peer with any other
     * version is refused.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("dalvatro_evokers", "net"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Message discriminators are taken from here in order. The first register() call uses 0, and a
     * second call would add the packet again as 1.
     */
    private static int nextId = 0;

    public static void register() {
        CHANNEL.registerMessage(nextId++, TotemPopPacket.class,
                TotemPopPacket::encode,
                TotemPopPacket::decode,
                TotemPopPacket::handle);
    }

    /**
     * Server -> Client: ask client to pop the totem for the given player.
     */
    public static void sendTotemPop(ServerPlayer player) {
        // The packet goes only to this player's connection, in the server-to-client direction.
        CHANNEL.sendTo(new TotemPopPacket(), player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }
}
