// Stand-in for Minecraft's Difficulty: plain, enough to run this mod without the game.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL(0), EASY(1), NORMAL(2), HARD(3);

    private final int id;

    Difficulty(int id) { this.id = id; }
    public int getId() { return id; }
    public String getKey() { return name().toLowerCase(java.util.Locale.ROOT); }
}
