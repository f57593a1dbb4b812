// Stand-in for NeoForge's IFluidHandler (fill only).
package net.neoforged.neoforge.fluids.capability;

import net.neoforged.neoforge.fluids.*;

public interface IFluidHandler {
    enum FluidAction {
        EXECUTE, SIMULATE;

        public boolean execute() { return this == EXECUTE; }
    }

    int fill(FluidStack resource, FluidAction action);
}
