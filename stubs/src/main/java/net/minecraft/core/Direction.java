// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.core;

public enum Direction {
    DOWN, UP;

    public enum Axis { X, Y, Z }
}
