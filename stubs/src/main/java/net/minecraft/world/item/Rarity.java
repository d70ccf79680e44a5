// Stand-in for Minecraft's Rarity: plain, enough to run this mod without the game.
package net.minecraft.world.item;

/**
 * Carries no text colour, unlike the game's rarities.
 */
public enum Rarity { COMMON, UNCOMMON, RARE, EPIC }
