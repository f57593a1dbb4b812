// Stand-in for NeoForge's IEventBus.
package net.neoforged.bus.api;

import java.util.*;
import java.util.function.*;

public interface IEventBus {
    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);
    <T extends Event> void addListener(Consumer<T> listener);
    <T extends Event> T post(T event);

    static IEventBus create() { return new Bus(); }

    // A listener added without a type learns its events by trying them: one whose parameter cast fails is not offered that class again.
    class Bus implements IEventBus {
        private record Listener(Class<?> type, Consumer<Event> consumer, Set<Class<?>> refused) {}
        private List<Listener> listeners = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) { listeners.add(new Listener(type, (Consumer<Event>) listener, new HashSet<>())); }
        public <T extends Event> void addListener(Consumer<T> listener) { addListener(null, listener); }

        public <T extends Event> T post(T event) {
            for (var l : List.copyOf(listeners)) {
                // Cancelled events still reach later listeners; NeoForge skips them unless
                // receiveCanceled is set.
                if (l.type != null ? !l.type.isInstance(event) : l.refused.contains(event.getClass())) continue;
                try {
                    l.consumer.accept(event);
                } catch (ClassCastException e) {
                    // The cast of a lambda's parameter fails in its hidden frame, so the first visible frame is this method.
                    if (l.type != null || !e.getStackTrace()[0].getClassName().equals(Bus.class.getName())) throw e;
                    l.refused.add(event.getClass());
                }
            }
            return event;
        }
    }
}
