package ccq.core.compat.cmr;

import java.util.function.ToIntFunction;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/**
 * Tank that accepts only fluids with a non-negative coolant tier. A fluid of a
 * higher tier than the current contents replaces them; any other fill follows
 * the ordinary tank rules.
 */
final class CoolantTank extends FluidTank {
    private final ToIntFunction<FluidStack> tier;

    CoolantTank(int capacity, ToIntFunction<FluidStack> tier) {
        // A negative tier marks a fluid as not a coolant, so the base validator rejects it.
        super(capacity, fluid -> tier.applyAsInt(fluid) >= 0);
        this.tier = tier;
    }

    @Override
    public int fill(FluidStack resource, IFluidHandler.FluidAction action) {
        if (resource.isEmpty() || !isFluidValid(resource)) return 0;
        // An empty tank, or an equal or lower tier, follows the base rules; a lower tier does not
        // mix in because the fluids differ.
        if (isEmpty() || tier.applyAsInt(resource) <= tier.applyAsInt(getFluid())) {
            return super.fill(resource, action);
        }

        // A higher tier discards the current contents, so up to the full capacity is free: filling
        // 3000 into a 1000 tank accepts 1000.
        int accepted = Math.min(getCapacity(), resource.getAmount());
        if (action.execute()) {
            setFluid(resource.copyWithAmount(accepted));
            // setFluid alone does not fire the change callback, so it is called here.
            onContentsChanged();
        }
        return accepted;
    }

    /**
     * Whether incoming coolant should be consumed: a lower tier only once the
     * active coolant has run out, a higher tier always, and the same tier once
     * the remaining time is at or below the threshold.
     */
    static boolean shouldConsume(int fillTier, int activeTier, int timer, int shortDuration) {
        // For example, with threshold 20: same tier at timer 25 is not consumed, at 20 it is; a
        // lower tier waits for timer 0.
        return fillTier < activeTier ? timer <= 0 : fillTier > activeTier || timer <= shortDuration;
    }
}
