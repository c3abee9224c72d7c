// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.network;

import java.util.concurrent.Executor;

/** The link to a player's client: what arrives is handled on that client's thread. */
public class Connection {
    private final Executor receiver;

    public Connection(Executor receiver) { this.receiver = receiver; }

    /** The receiving side's main thread, or null when no client is on the other end. */
    public Executor receiver() { return receiver; }
}
