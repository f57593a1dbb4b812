// Stand-in for Create's RotationPropagator.
package com.simibubi.create.content.kinetics;

import com.simibubi.create.content.kinetics.base.*;
import com.simibubi.create.content.kinetics.transmission.*;
import java.util.*;
import net.minecraft.core.*;

public class RotationPropagator {
    private static float getAxisModifier(KineticBlockEntity be, Direction face) { return be instanceof SplitShaftBlockEntity split ? split.getRotationSpeedModifier(face) : 1; }

    private static Direction shaftFace(KineticBlockEntity from, KineticBlockEntity to) {
        for (var face : Direction.values())
            if (from.getBlockPos().relative(face).equals(to.getBlockPos()) && hasShaft(from, face) && hasShaft(to, face.getOpposite())) return face;
        return null;
    }

    private static boolean hasShaft(KineticBlockEntity be, Direction face) {
        return be.getBlockState().getBlock() instanceof IRotate r && r.hasShaftTowards(be.getLevel(), be.getBlockPos(), be.getBlockState(), face);
    }

    private static float getConveyedSpeed(KineticBlockEntity from, KineticBlockEntity to) {
        var face = shaftFace(from, to);
        float toMod = face == null ? 0 : getAxisModifier(to, face.getOpposite());
        return toMod == 0 ? 0 : from.getTheoreticalSpeed() * getAxisModifier(from, face) / toMod;
    }

    /**
     * Only blocks that share a face with shafts on both sides count as connected here; Create's
     * propagator also links cogwheels, belts and other non-shaft connections.
     */
    private static List<KineticBlockEntity> getConnectedNeighbours(KineticBlockEntity be) {
        var found = new ArrayList<KineticBlockEntity>();
        for (var d : Direction.values())
            if (be.getLevel().getBlockEntity(be.getBlockPos().relative(d)) instanceof KineticBlockEntity n && shaftFace(be, n) != null) found.add(n);
        return found;
    }

    // Outward from a source, each block reached that has no source or speed of its own takes the speed conveyed to it.
    public static void propagate(KineticBlockEntity source) {
        source.setSpeed(source.generatedSpeed);
        var queue = new ArrayDeque<>(List.of(source));
        for (KineticBlockEntity from; (from = queue.poll()) != null; )
            for (var to : getConnectedNeighbours(from)) {
                float s = to.hasSource() || to.generatedSpeed != 0 ? 0 : getConveyedSpeed(from, to);
                if (s != 0) { to.source = from.getBlockPos(); to.setSpeed(s); queue.add(to); }
            }
    }
}
