package net.minecraft.core.particles;

/** Stand-in for the host (Minecraft 1.20.1 with Forge 47). */
public interface ParticleOptions {
}
