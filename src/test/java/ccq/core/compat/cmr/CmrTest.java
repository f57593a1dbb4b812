/*
 * Checks a network codec that writes Create heat conditions by name and decodes unknown names as
 * NONE. It also checks a coolant tank that accepts fluids by tier, where a higher tier replaces
 * what is held, and the edge cases of its consumption rule.
 */
package ccq.core.compat.cmr;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.processing.recipe.HeatCondition;

import io.netty.buffer.*;

import java.util.Map;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.level.material.*;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.Test;

class CmrTest {
    static final Fluid OIL = new Fluid("test:oil");

    @Test
    void heatConditionsTravelByNameAndUnknownNamesFallBack() {
        var codec = CmrHeatCodecs.nameBasedHeatConditionCodec();
        ByteBuf buffer = Unpooled.buffer();
        codec.encode(buffer, HeatCondition.SUPERHEATED);
        // A name that no HeatCondition has, written in the same string format and followed by a
        // marker int; reading 42 afterwards proves the fallback consumed exactly that string.
        ByteBufCodecs.STRING_UTF8.encode(buffer, "plasma");
        buffer.writeInt(42);
        assertSame(HeatCondition.SUPERHEATED, codec.decode(buffer));
        assertSame(HeatCondition.NONE, codec.decode(buffer));
        assertEquals(42, buffer.readInt());
    }

    @Test
    void coolantTankFillsByTier() {
        Map<Fluid, Integer> tiers = Map.of(Fluids.WATER, 1, Fluids.LAVA, 2);
        var tank = new CoolantTank(1000, stack -> tiers.getOrDefault(stack.getFluid(), -1));
        assertEquals(0, tank.fill(new FluidStack(OIL, 500), FluidAction.EXECUTE));
        assertEquals(600, tank.fill(new FluidStack(Fluids.WATER, 600), FluidAction.EXECUTE));
        assertEquals(400, tank.fill(new FluidStack(Fluids.WATER, 800), FluidAction.EXECUTE));

        // With 1000 water held, lava at tier 2 outranks water at tier 1 and replaces it: SIMULATE
        // reports 1000 and leaves water in place, while EXECUTE swaps to lava and fills to the
        // 1000 capacity out of the 3000 offered.
        assertEquals(1000, tank.fill(new FluidStack(Fluids.LAVA, 3000), FluidAction.SIMULATE));
        assertSame(Fluids.WATER, tank.getFluid().getFluid());
        assertEquals(1000, tank.fill(new FluidStack(Fluids.LAVA, 3000), FluidAction.EXECUTE));
        assertSame(Fluids.LAVA, tank.getFluid().getFluid());

        // A lower tier is refused as a different fluid.
        var lava = new CoolantTank(1000, stack -> tiers.getOrDefault(stack.getFluid(), -1));
        lava.fill(new FluidStack(Fluids.LAVA, 500), FluidAction.EXECUTE);
        assertEquals(0, lava.fill(new FluidStack(Fluids.WATER, 100), FluidAction.EXECUTE));
    }

    @Test
    void shouldConsumeAtTheBoundaries() {
        // When the first argument is below the second, only a zero third argument consumes; when
        // they are equal, the third may reach the fourth but not pass it; when the first is above,
        // even 999 consumes.
        assertTrue(CoolantTank.shouldConsume(1, 2, 0, 20));
        assertFalse(CoolantTank.shouldConsume(1, 2, 1, 20));
        assertTrue(CoolantTank.shouldConsume(3, 2, 999, 20));
        assertTrue(CoolantTank.shouldConsume(2, 2, 20, 20));
        assertFalse(CoolantTank.shouldConsume(2, 2, 21, 20));
    }
}
