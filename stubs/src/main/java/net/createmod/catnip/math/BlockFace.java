// Stand-in for Catnip's BlockFace: a block position and one of its faces.
package net.createmod.catnip.math;

import net.minecraft.core.*;

public record BlockFace(BlockPos pos, Direction face) {
    public BlockPos getPos() { return pos; }
    public Direction getFace() { return face; }
    public BlockPos getConnectedPos() { return pos.relative(face); }
    // The same face seen from the block on its other side.
    public BlockFace getOpposite() { return new BlockFace(getConnectedPos(), face.getOpposite()); }
}
