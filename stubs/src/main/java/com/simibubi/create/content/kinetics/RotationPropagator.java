// Stand-in for Create's RotationPropagator: spreads speed from rotation sources over shaft-connected kinetic blocks.
package com.simibubi.create.content.kinetics;

import com.simibubi.create.content.kinetics.base.*;
import com.simibubi.create.content.kinetics.transmission.SplitShaftBlockEntity;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.state.BlockState;

public class RotationPropagator {
    private static float getAxisModifier(KineticBlockEntity be, Direction direction) {
        return be instanceof SplitShaftBlockEntity split ? split.getRotationSpeedModifier(direction) : 1;
    }

    // The face of `from` touching `to` when both have a shaft on it, else null.
    private static Direction shaftFace(KineticBlockEntity from, KineticBlockEntity to) {
        BlockPos d = to.getBlockPos().subtract(from.getBlockPos());
        if (Math.abs(d.getX()) + Math.abs(d.getY()) + Math.abs(d.getZ()) != 1) return null;
        Direction face = Direction.getNearest(d.getX(), d.getY(), d.getZ());
        BlockState a = from.getBlockState(), b = to.getBlockState();
        return a.getBlock() instanceof IRotate ra && b.getBlock() instanceof IRotate rb
                && ra.hasShaftTowards(from.getLevel(), from.getBlockPos(), a, face)
                && rb.hasShaftTowards(to.getLevel(), to.getBlockPos(), b, face.getOpposite()) ? face : null;
    }

    private static float getConveyedSpeed(KineticBlockEntity from, KineticBlockEntity to) {
        Direction face = shaftFace(from, to);
        float toMod = face == null ? 0 : getAxisModifier(to, face.getOpposite());
        return toMod == 0 ? 0 : from.getTheoreticalSpeed() * getAxisModifier(from, face) / toMod;
    }

    private static List<KineticBlockEntity> getConnectedNeighbours(KineticBlockEntity be) {
        List<KineticBlockEntity> found = new ArrayList<>();
        for (Direction d : Direction.values())
            if (be.getLevel().getBlockEntity(be.getBlockPos().relative(d)) instanceof KineticBlockEntity n && shaftFace(be, n) != null) found.add(n);
        return found;
    }

    private static boolean powered(KineticBlockEntity be) { return be.hasSource() || be.getGeneratedSpeed() != 0; }

    // Brings be's network up to date: a generator starts at its own speed, an unpowered block first takes
    // speed from a powered neighbour; then, breadth first, each unpowered block reached gets the speed
    // conveyed by the block it was reached from (and stays unpowered when that is 0).
    public static void propagate(KineticBlockEntity be) {
        if (be.getGeneratedSpeed() != 0 && !be.hasSource()) be.setSpeed(be.getGeneratedSpeed());
        else if (!be.hasSource())
            for (KineticBlockEntity n : getConnectedNeighbours(be)) {
                float s = powered(n) ? getConveyedSpeed(n, be) : 0;
                if (s != 0) { be.setSource(n.getBlockPos()); be.setSpeed(s); break; }
            }
        ArrayDeque<KineticBlockEntity> queue = new ArrayDeque<>(List.of(be));
        while (!queue.isEmpty()) {
            KineticBlockEntity current = queue.poll();
            for (KineticBlockEntity n : getConnectedNeighbours(current)) {
                float s = powered(n) || n == be ? 0 : getConveyedSpeed(current, n);
                if (s == 0) continue;
                n.setSource(current.getBlockPos());
                n.setSpeed(s);
                queue.add(n);
            }
        }
    }
}
