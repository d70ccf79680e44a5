// Stand-in for NeoForge's ParallelDispatchEvent: plain, enough to run this mod without the game.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    /**
     * enqueueWork returns nothing here; NeoForge's returns a CompletableFuture.
     */
    public void enqueueWork(Runnable task) { work.add(task); }
    // The host runs the queued work on its main thread once every listener has seen the event.
    public void runEnqueuedWork() { work.forEach(Runnable::run); work.clear(); }
}
