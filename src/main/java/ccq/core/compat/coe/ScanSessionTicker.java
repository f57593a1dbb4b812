package ccq.core.compat.coe;

import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/** Ticks over a snapshot of the keys so the action may remove sessions. */
final class ScanSessionTicker {
    private ScanSessionTicker() {}

    static <K, V> void tick(Map<K, V> sessions, BiConsumer<K, V> action) {
        // Copying the keys avoids a ConcurrentModificationException when the action removes
        // entries.
        for (K key : List.copyOf(sessions.keySet())) {
            // A session removed by an earlier action yields null and is skipped.
            V session = sessions.get(key);
            if (session != null) action.accept(key, session);
        }
    }
}
