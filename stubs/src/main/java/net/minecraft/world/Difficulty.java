package net.minecraft.world;

/** Stand-in for the host (Minecraft 1.20.1 with Forge 47). */
public enum Difficulty { PEACEFUL, EASY, NORMAL, HARD }
