// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.network.chat;

public class Style {
    public static final Style EMPTY = new Style(null);
    private final Integer color;

    private Style(Integer color) { this.color = color; }

    public Style m_178520_(int rgb) { return new Style(rgb); }

    /** The colour as RGB, or null for none. */
    public Integer getColor() { return color; }
}
