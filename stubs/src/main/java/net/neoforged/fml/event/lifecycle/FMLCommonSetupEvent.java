// Stand-in for NeoForge's FMLCommonSetupEvent.
package net.neoforged.fml.event.lifecycle;

import java.util.*;
import java.util.concurrent.*;
import net.neoforged.bus.api.*;

public class FMLCommonSetupEvent extends Event {
    private List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        var future = new CompletableFuture<Void>();
        work.add(() -> {
            try { runnable.run(); future.complete(null); } catch (RuntimeException e) { future.completeExceptionally(e); throw e; }
        });
        return future;
    }

    /**
     * Queued work waits for this call; NeoForge drains the queue itself.
     */
    public void runEnqueuedWork() { for (int i = 0; i < work.size(); i++) work.get(i).run(); }
}
