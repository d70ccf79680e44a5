// Stand-in for Minecraft's SpawnGroupData: plain, enough to run this mod without the game.
package net.minecraft.world.entity;

public interface SpawnGroupData {}
