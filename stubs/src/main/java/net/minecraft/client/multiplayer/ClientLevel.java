// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/** The client's own level. */
public class ClientLevel extends Level {
    public ClientLevel() { super(true, 0L); }
}
