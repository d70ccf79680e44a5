// Stand-in for Minecraft's RandomState: plain, enough to run this mod without the game.
package net.minecraft.world.level.levelgen;

// Noise is not generated, so there is nothing to hold.
public final class RandomState {
}
