// Stand-in for NeoForge's IEventBus: listeners registered by event type, events posted in registration order.
package net.neoforged.bus.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);
    <T extends Event> void addListener(Consumer<T> listener);
    <T extends Event> T post(T event);

    static IEventBus create() { return new Bus(); }

    final class Bus implements IEventBus {
        // Listeners added without a type learn it from the first event they accept; a listener
        // that rejects an event class is remembered as not taking it.
        private final List<Consumer<Event>> listeners = new ArrayList<>();
        private final Map<Consumer<Event>, Class<?>> types = new HashMap<>();
        private final Map<Consumer<Event>, List<Class<?>>> refused = new HashMap<>();

        @SuppressWarnings("unchecked")
        @Override public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
            listeners.add((Consumer<Event>) listener);
            types.put((Consumer<Event>) listener, type);
        }

        @SuppressWarnings("unchecked")
        @Override public <T extends Event> void addListener(Consumer<T> listener) { listeners.add((Consumer<Event>) listener); }

        @Override public <T extends Event> T post(T event) {
            for (Consumer<Event> listener : List.copyOf(listeners)) {
                Class<?> type = types.get(listener);
                if (type != null) {
                    if (type.isInstance(event)) listener.accept(event);
                    continue;
                }
                if (refused.getOrDefault(listener, List.of()).contains(event.getClass())) continue;
                try {
                    listener.accept(event);
                } catch (ClassCastException e) {
                    // The cast of a lambda's parameter fails in its hidden frame, before the
                    // listener's body runs, so the first visible frame is this method.
                    if (!e.getStackTrace()[0].getClassName().equals(Bus.class.getName())) throw e;
                    refused.computeIfAbsent(listener, k -> new ArrayList<>()).add(event.getClass());
                }
            }
            return event;
        }
    }
}
