// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A full solid block or air. */
public class BlockState {
    private final boolean solid;

    public BlockState(boolean solid) { this.solid = solid; }

    public boolean isAir() { return !solid; }

    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return solid; }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return new VoxelShape(solid ? 1.0 : 0.0); }
}
