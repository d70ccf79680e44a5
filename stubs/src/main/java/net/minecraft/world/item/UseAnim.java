// Stand-in for Minecraft's UseAnim: plain, enough to run this mod without the game.
package net.minecraft.world.item;

/**
 * Lacks the game's SPEAR, CROSSBOW, SPYGLASS, TOOT_HORN and BRUSH.
 */
public enum UseAnim { NONE, EAT, DRINK, BLOCK, BOW }
