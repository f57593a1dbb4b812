package ccq.core.compat.dndesires;

import static ccq.core.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;


import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import dev.lopyluna.dndesires.content.blocks.kinetics.omni_speed_controller.OmniSpeedControllerBE;
import dev.lopyluna.dndesires.register.DesiresBlocks;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.junit.jupiter.api.Test;

/** Motor (32 rpm) → shaft → omni speed controller (target 64) → shaft, along X. */
class OmniSpeedTest {
    static Object call(String name, Object... args) throws Exception {
        for (Method method : RotationPropagator.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    static KineticBlockEntity[] network(int z) throws Exception {
        ServerLevel level = overworld();
        BlockPos motor = new BlockPos(8000, -59, z);
        level.setBlock(motor, AllBlocks.CREATIVE_MOTOR.defaultBlockState().setValue(BlockStateProperties.FACING, Direction.EAST), Block.UPDATE_ALL);
        level.setBlock(motor.relative(Direction.EAST), AllBlocks.SHAFT.defaultBlockState().setValue(BlockStateProperties.AXIS, Direction.Axis.X), Block.UPDATE_ALL);
        level.setBlock(motor.relative(Direction.EAST, 2), DesiresBlocks.OMNI_SPEED_CONTROLLER.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(motor.relative(Direction.EAST, 3), AllBlocks.SHAFT.defaultBlockState().setValue(BlockStateProperties.AXIS, Direction.Axis.X), Block.UPDATE_ALL);
        var entities = new KineticBlockEntity[4];
        for (int i = 0; i < 4; i++) entities[i] = (KineticBlockEntity) level.getBlockEntity(motor.relative(Direction.EAST, i));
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
        assertEquals(0F, call("getConveyedSpeed", network[3], network[2]));
        assertEquals(32F, call("getConveyedSpeed", network[0], network[1]));
    }

    @Test
    void mathGuardsZeroNonFiniteAndOverflow() {
        assertEquals(0F, OmniSpeedMath.outputRatio(64, 0));
        assertEquals(0F, OmniSpeedMath.outputRatio(64, Float.NaN));
        assertEquals(0F, OmniSpeedMath.outputRatio(64, Float.POSITIVE_INFINITY));
        assertEquals(0F, OmniSpeedMath.outputRatio(Integer.MAX_VALUE, Float.MIN_VALUE));
        assertEquals(0F, OmniSpeedMath.conveyedOutput(0, 1));
        assertEquals(0F, OmniSpeedMath.conveyedOutput(64, 0));
        assertEquals(0F, OmniSpeedMath.conveyedOutput(Integer.MAX_VALUE, Float.MIN_VALUE));
        assertEquals(-64F, OmniSpeedMath.conveyedOutput(64, -1));
    }
}
