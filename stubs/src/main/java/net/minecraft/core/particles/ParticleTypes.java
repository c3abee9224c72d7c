// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("crit");
}
