/*
 * Resolves a method on Level by name once and calls it through a method handle adapted to return
 * Object, reporting whether the result is non-null.
 */
package ccq.core.compat.northstar;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.world.level.Level;

/**
 * Reports whether Northstar's dimension state is present on a level, read
 * through the accessor Northstar adds to {@link Level}.
 */
public final class NorthstarAtmosphereReady {

    private NorthstarAtmosphereReady() {}

    /**
     * Nested holder defers the lookup until ready first needs it; a failed lookup then surfaces as
     * an initialization error on that first use.
     */
    private static final class Accessor {
        static final MethodHandle DIMENSION = find();

        private static MethodHandle find() {
            try {
                return MethodHandles.publicLookup()
                        .unreflect(Level.class.getMethod("northstar$dimension"))
                        .asType(MethodType.methodType(Object.class, Level.class));
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException(
                        "Northstar dimension accessor is unavailable", exception);
            }
        }
    }

    public static boolean ready(Level level) {
        if (level == null) return false;
        try {
            // The cast to Object matches the handle's adapted type exactly, which invokeExact
            // requires.
            return (Object) Accessor.DIMENSION.invokeExact(level) != null;
        } catch (RuntimeException | Error exception) {
            throw exception;
        } catch (Throwable exception) {
            throw new IllegalStateException(
                    "Cannot inspect Northstar dimension readiness", exception);
        }
    }
}
