// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    boolean m_188499_();

    double m_188500_();

    float m_188501_();

    int m_188503_(int bound);

    long nextLong();

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public boolean m_188499_() { return random.nextBoolean(); }
            public double m_188500_() { return random.nextDouble(); }
            public float m_188501_() { return random.nextFloat(); }
            public int m_188503_(int bound) { return random.nextInt(bound); }
            public long nextLong() { return random.nextLong(); }
        };
    }
}
