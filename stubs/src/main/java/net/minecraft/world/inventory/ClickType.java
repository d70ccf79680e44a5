// Stand-in for Minecraft's ClickType: plain, enough to run this mod without the game.
package net.minecraft.world.inventory;

/**
 * The game has five more click types.
 */
public enum ClickType { PICKUP, QUICK_MOVE }
