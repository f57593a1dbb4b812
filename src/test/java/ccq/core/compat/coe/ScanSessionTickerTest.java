/*
 * Checks that ScanSessionTicker.tick survives its action removing entries from the map mid-pass:
 * session c, removed before it was reached, is skipped, and b still runs.
 */
package ccq.core.compat.coe;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.Test;

class ScanSessionTickerTest {
    @Test
    void actionsMayRemoveSessionsDuringThePass() {
        Map<String, Integer> sessions = new LinkedHashMap<>(Map.of("a", 1));
        sessions.put("b", 2);
        sessions.put("c", 3);
        List<String> ran = new ArrayList<>();
        ScanSessionTicker.tick(sessions, (key, session) -> {
            ran.add(key);
            if (key.equals("a")) {
                sessions.remove("a");
                sessions.remove("c");
            }
        });
        assertEquals(List.of("a", "b"), ran);
        assertEquals(Map.of("b", 2), sessions);
    }
}
