// Stand-in for Catnip's BlockFace.
package net.createmod.catnip.math;

import net.minecraft.core.*;

public record BlockFace(BlockPos pos, Direction face) {
    public Direction getFace() { return face; }
    public BlockPos getConnectedPos() { return pos.relative(face); }
}
