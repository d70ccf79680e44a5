// Stand-in for Minecraft's EntityDataSerializer: plain, enough to run this mod without the game.
package net.minecraft.network.syncher;

// The kind of value a synced entity field holds (values stay in memory; nothing is sent).
public interface EntityDataSerializer<T> {
}
