// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A player whose connection leads to this process's client, if one runs. */
public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_;

    public ServerPlayer(EntityType<? extends ServerPlayer> type, Level level) {
        super(type, level);
        this.f_8906_ = new ServerGamePacketListenerImpl(new Connection(Minecraft.m_91087_()));
    }
}
