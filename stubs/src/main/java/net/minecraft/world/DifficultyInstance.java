package net.minecraft.world;

/** Stand-in for the host (Minecraft 1.20.1 with Forge 47). */
public record DifficultyInstance(Difficulty difficulty) {
}
