// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraftforge.network;

import java.util.concurrent.Executor;

import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private final Executor receiver;
        private boolean packetHandled;

        public Context(Executor receiver) { this.receiver = receiver; }

        /** Runs the work on the receiving side's main thread. */
        public void enqueueWork(Runnable runnable) { receiver.execute(runnable); }

        public void setPacketHandled(boolean packetHandled) { this.packetHandled = packetHandled; }
    }
}
