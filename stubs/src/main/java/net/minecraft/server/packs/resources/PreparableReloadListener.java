// Stand-in for Minecraft's PreparableReloadListener: plain, enough to run this mod without the game.
package net.minecraft.server.packs.resources;

// Something that rereads its part of the data when the resources (re)load.
public interface PreparableReloadListener {
    /**
     * The game's interface reloads asynchronously through reload with executors; this stub has
     * only this synchronous call.
     */
    void onResourceManagerReload(ResourceManager resourceManager);
}
