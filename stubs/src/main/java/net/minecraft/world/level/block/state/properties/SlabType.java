// Stand-in for Minecraft's SlabType: plain, enough to run this mod without the game.
package net.minecraft.world.level.block.state.properties;

public enum SlabType { TOP, BOTTOM, DOUBLE }
