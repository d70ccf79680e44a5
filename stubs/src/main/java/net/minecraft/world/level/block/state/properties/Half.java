// Stand-in for Minecraft's Half: plain, enough to run this mod without the game.
package net.minecraft.world.level.block.state.properties;

public enum Half { TOP, BOTTOM }
