package net.minecraftforge.api.distmarker;

/** Stand-in for the host (Minecraft 1.20.1 with Forge 47). */
public enum Dist { CLIENT, DEDICATED_SERVER }
