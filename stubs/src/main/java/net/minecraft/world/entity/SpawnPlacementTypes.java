// Stand-in for Minecraft's SpawnPlacementTypes: plain, enough to run this mod without the game.
package net.minecraft.world.entity;

public interface SpawnPlacementTypes {
    /**
     * Only ON_GROUND, and it tests no position, unlike the game's.
     */
    SpawnPlacementType ON_GROUND = new SpawnPlacementType() {};
}
