// Stand-in for NeoForge's FluidTank.
package net.neoforged.neoforge.fluids.capability.templates;

import java.util.function.*;
import net.neoforged.neoforge.fluids.*;
import net.neoforged.neoforge.fluids.capability.*;

public class FluidTank implements IFluidHandler {
    protected Predicate<FluidStack> validator;
    protected FluidStack fluid = FluidStack.EMPTY;
    protected int capacity;

    public FluidTank(int capacity, Predicate<FluidStack> validator) { this.capacity = capacity; this.validator = validator; }
    public boolean isFluidValid(FluidStack stack) { return validator.test(stack); }
    public FluidStack getFluid() { return fluid; }
    public int getFluidAmount() { return fluid.getAmount(); }
    public int getCapacity() { return capacity; }
    public boolean isEmpty() { return fluid.isEmpty(); }
    public void setFluid(FluidStack stack) { fluid = stack; }
    protected void onContentsChanged() {}

    public int fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty() || !isFluidValid(resource) || !isEmpty() && !FluidStack.isSameFluidSameComponents(fluid, resource)) return 0;
        int accepted = Math.min(capacity - getFluidAmount(), resource.getAmount());
        if (action.execute() && accepted > 0) {
            fluid = resource.copyWithAmount(getFluidAmount() + accepted);
            onContentsChanged();
        }
        return accepted;
    }
}
