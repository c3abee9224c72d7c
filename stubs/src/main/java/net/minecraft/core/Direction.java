package net.minecraft.core;

/** Stand-in for the host (Minecraft 1.20.1 with Forge 47). */
public enum Direction {
    DOWN, UP;

    public enum Axis { X, Y, Z }
}
