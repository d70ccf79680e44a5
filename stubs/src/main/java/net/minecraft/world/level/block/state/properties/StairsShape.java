// Stand-in for Minecraft's StairsShape: plain, enough to run this mod without the game.
package net.minecraft.world.level.block.state.properties;

public enum StairsShape { STRAIGHT, INNER_LEFT, INNER_RIGHT, OUTER_LEFT, OUTER_RIGHT }
