// Stand-in for Minecraft's SimplePreparableReloadListener: plain, enough to run this mod without the game.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.InactiveProfiler;
import net.minecraft.util.profiling.ProfilerFiller;

// Reads what it needs (prepare), then hands it over (apply).
public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    protected abstract T prepare(ResourceManager resourceManager, ProfilerFiller profiler);
    protected abstract void apply(T prepared, ResourceManager resourceManager, ProfilerFiller profiler);

    @Override public void onResourceManagerReload(ResourceManager resourceManager) {
        // Both steps run on the calling thread; the game prepares off-thread and applies on the
        // main thread.
        apply(prepare(resourceManager, InactiveProfiler.INSTANCE), resourceManager, InactiveProfiler.INSTANCE);
    }
}
