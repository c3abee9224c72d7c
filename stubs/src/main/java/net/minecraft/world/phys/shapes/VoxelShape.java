// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

/** Only full blocks and empty space. */
public class VoxelShape {
    private final double top;

    public VoxelShape(double top) { this.top = top; }

    public boolean m_83281_() { return top <= 0; }

    public double m_83297_(Direction.Axis axis) { return axis == Direction.Axis.Y ? top : 1.0; }
}
