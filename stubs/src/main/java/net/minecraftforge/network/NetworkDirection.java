package net.minecraftforge.network;

/** Stand-in for the host (Minecraft 1.20.1 with Forge 47). */
public enum NetworkDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }
