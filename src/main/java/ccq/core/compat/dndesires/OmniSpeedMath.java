package ccq.core.compat.dndesires;

/**
 * Side-effect-free formulas for the Omni Speed Controller's input and output
 * conventions.
 */
public final class OmniSpeedMath {
    private OmniSpeedMath() {}

    /**
     * Ratio of the controller's target speed to its theoretical input speed;
     * 0 when the input is zero, not finite, or the result is not finite.
     */
    public static float outputRatio(int controllerTarget, float theoreticalInput) {
        // Checking the input first avoids dividing by zero or by an infinite or NaN value.
        if (theoreticalInput == 0 || !Float.isFinite(theoreticalInput)) return 0;
        float ratio = controllerTarget / theoreticalInput;
        // A huge target over a tiny input can still overflow to infinity, so the result is checked
        // too.
        return Float.isFinite(ratio) ? ratio : 0;
    }

    /**
     * Speed conveyed to a receiver: the controller's target divided by the
     * receiver's axis modifier; 0 for a zero target or an unusable modifier.
     */
    public static float conveyedOutput(int controllerTarget, float receiverRatio) {
        if (controllerTarget == 0) return 0;
        // Only ±1 reaches here from the propagator, but the guard keeps the helper usable
        // elsewhere.
        if (receiverRatio == 0 || !Float.isFinite(receiverRatio)) return 0;

        float result = controllerTarget / receiverRatio;
        return Float.isFinite(result) ? result : 0;
    }
}
