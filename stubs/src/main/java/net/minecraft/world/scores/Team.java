// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.scores;

public class Team {
    private final String name;

    public Team(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
