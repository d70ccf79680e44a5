// Stand-in for Minecraft's DataFixTypes: plain, enough to run this mod without the game.
package net.minecraft.util.datafix;

public enum DataFixTypes { SAVED_DATA_COMMAND_STORAGE }
