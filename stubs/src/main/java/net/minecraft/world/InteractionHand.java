package net.minecraft.world;

/** Stand-in for the host (Minecraft 1.20.1 with Forge 47). */
public enum InteractionHand { MAIN_HAND, OFF_HAND }
