// Stand-in for Minecraft's DifficultyInstance: plain, enough to run this mod without the game.
package net.minecraft.world;

// The world's difficulty at a place; the stand-in does not scale it by local time or moon phase.
public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance(Difficulty base) { this.base = base; }
    public Difficulty getDifficulty() { return base; }
}
