// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.util;

public class Mth {
    /**
     * Exact here; Minecraft reads sine from a table.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); }

    public static float m_14089_(float a) { return (float) Math.cos(a); }

    public static int m_14107_(double d) { return (int) Math.floor(d); }

    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
}
