// Stand-in for Minecraft's ProfilerFiller: plain, enough to run this mod without the game.
package net.minecraft.util.profiling;

// Profiling is not rebuilt: nothing is measured.
public interface ProfilerFiller {
}
