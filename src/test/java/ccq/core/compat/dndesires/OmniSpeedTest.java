/*
 * Builds a Create line in the overworld (creative motor, shaft, omni speed controller, shaft) and
 * checks three things. The controller must turn its non-input faces at target over input speed,
 * and the shaft after it must get the target speed without conveying any back. The ratio maths
 * must answer 0 for zero, NaN and overflowing inputs.
 */
package ccq.core.compat.dndesires;

import static ccq.core.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import dev.lopyluna.dndesires.content.blocks.kinetics.omni_speed_controller.OmniSpeedControllerBE;
import dev.lopyluna.dndesires.register.DesiresBlocks;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.junit.jupiter.api.Test;

class OmniSpeedTest {
    /**
     * Picks the first declared method with that name, ignoring parameter types, and opens it so
     * private static helpers can be invoked with a null receiver.
     */
    static Object call(String name, Object... args) throws Exception {
        var method = Arrays.stream(RotationPropagator.class.getDeclaredMethods()).filter(m -> m.getName().equals(name)).findFirst().orElseThrow();
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    /** Motor (32 rpm) → shaft → omni speed controller (target 64) → shaft, along X. */
    static KineticBlockEntity[] network(int z) throws Exception {
        var shaft = AllBlocks.SHAFT.defaultBlockState().setValue(BlockStateProperties.AXIS, Direction.Axis.X);
        var states = List.of(AllBlocks.CREATIVE_MOTOR.defaultBlockState().setValue(BlockStateProperties.FACING, Direction.EAST), shaft,
                DesiresBlocks.OMNI_SPEED_CONTROLLER.defaultBlockState(), shaft);
        var entities = new KineticBlockEntity[4];
        for (int i = 0; i < 4; i++) {
            // Blocks go at x 8000 to 8003 on the given z, so each test's line stays apart from the
            // other's.
            overworld().setBlock(new BlockPos(8000 + i, -59, z), states.get(i), Block.UPDATE_ALL);
            entities[i] = (KineticBlockEntity) overworld().getBlockEntity(new BlockPos(8000 + i, -59, z));
        }
        // A generated speed of 32 against the target 64 gives the expected ratio of 64 / 32 = 2.
        entities[0].generatedSpeed = 32;
        ((OmniSpeedControllerBE) entities[2]).targetSpeed.setValue(64);
        return entities;
    }

    @Test
    void outputFacesTurnAtTheTargetRatio() throws Exception {
        var network = network(0);
        var omni = (OmniSpeedControllerBE) network[2];
        assertEquals(1F, omni.getRotationSpeedModifier(Direction.EAST));
        RotationPropagator.propagate(network[0]);
        // Propagation feeds 32 rpm into the controller's west face, so east and up report 2 while
        // west stays 1; at speed 0 the ratio falls to 0.
        assertEquals(2F, omni.getRotationSpeedModifier(Direction.EAST));
        assertEquals(2F, omni.getRotationSpeedModifier(Direction.UP));
        assertEquals(1F, omni.getRotationSpeedModifier(Direction.WEST));
        omni.setSpeed(0);
        assertEquals(0F, omni.getRotationSpeedModifier(Direction.EAST));
    }

    @Test
    void receiversGetTheTargetSpeedAndNeverFeedBack() throws Exception {
        var network = network(10);
        RotationPropagator.propagate(network[0]);
        assertEquals(64F, network[3].getSpeed());
        assertEquals(network[1].getBlockPos(), network[2].source);

        assertFalse(((List<?>) call("getConnectedNeighbours", network[3])).contains(network[2]));
        assertTrue(((List<?>) call("getConnectedNeighbours", network[1])).contains(network[2]));
        // The downstream shaft conveys 0 back to the controller, while the motor conveys its full
        // 32 to the first shaft.
        assertEquals(0F, call("getConveyedSpeed", network[3], network[2]));
        assertEquals(32F, call("getConveyedSpeed", network[0], network[1]));
    }

    @Test
    void mathGuardsZeroNonFiniteAndOverflow() {
        assertEquals(0F, OmniSpeedMath.outputRatio(64, 0));
        assertEquals(0F, OmniSpeedMath.outputRatio(64, Float.NaN));
        // Integer.MAX_VALUE divided by the smallest positive float overflows to infinity, and the
        // guard turns that into 0.
        assertEquals(0F, OmniSpeedMath.outputRatio(Integer.MAX_VALUE, Float.MIN_VALUE));
        assertEquals(0F, OmniSpeedMath.conveyedOutput(64, 0));
        assertEquals(-64F, OmniSpeedMath.conveyedOutput(64, -1));
    }
}
