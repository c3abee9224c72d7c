package net.minecraft.world.level;

/** Stand-in for the host (Minecraft 1.20.1 with Forge 47). */
public interface ServerLevelAccessor extends LevelAccessor {
}
