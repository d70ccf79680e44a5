// Stand-in for Minecraft's SpawnPlacementType: plain, enough to run this mod without the game.
package net.minecraft.world.entity;

public interface SpawnPlacementType {}
