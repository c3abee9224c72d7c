package net.minecraft.sounds;

/** Stand-in for the host (Minecraft 1.20.1 with Forge 47). */
public enum SoundSource { NEUTRAL, HOSTILE, WEATHER }
