// Stand-in for NeoForge's FMLCommonSetupEvent: common setup, with work queued to run after the event.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();
    private final List<CompletableFuture<Void>> futures = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        work.add(runnable);
        futures.add(future);
        return future;
    }

    // Runs the queued work in order, as the loader does once every mod has seen the event.
    public void runEnqueuedWork() {
        for (int i = 0; i < work.size(); i++) {
            try { work.get(i).run(); futures.get(i).complete(null); } catch (RuntimeException e) { futures.get(i).completeExceptionally(e); throw e; }
        }
    }
}
