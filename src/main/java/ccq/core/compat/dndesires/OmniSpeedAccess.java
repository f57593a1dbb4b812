/*
 * Lets mixin code read an omni speed controller's configured target.
 */
package ccq.core.compat.dndesires;

public interface OmniSpeedAccess {
    int ccq$getTargetSpeed();
}
