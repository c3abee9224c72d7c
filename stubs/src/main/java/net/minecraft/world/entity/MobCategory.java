package net.minecraft.world.entity;

/** Stand-in for the host (Minecraft 1.20.1 with Forge 47). */
public enum MobCategory { MONSTER, CREATURE, MISC }
