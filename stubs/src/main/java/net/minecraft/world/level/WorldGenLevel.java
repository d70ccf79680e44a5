// Stand-in for Minecraft's WorldGenLevel: plain, enough to run this mod without the game.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    long getSeed();
}
