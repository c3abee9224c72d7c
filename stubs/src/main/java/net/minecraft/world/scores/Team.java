package net.minecraft.world.scores;

/** Stand-in for the host (Minecraft 1.20.1 with Forge 47). */
public class Team {
    private final String name;

    public Team(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
