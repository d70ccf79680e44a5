// Stand-in for Minecraft's DeltaTracker: plain, enough to run this mod without the game.
package net.minecraft.client;

public interface DeltaTracker {
    // Frame timing is not rebuilt: the one tracker the host hands to GUI layers.
    DeltaTracker ZERO = new DeltaTracker() {};
}
