// Stand-in for Minecraft's MobCategory: plain, enough to run this mod without the game.
package net.minecraft.world.entity;

/**
 * The game has more categories, each with a spawn cap.
 */
public enum MobCategory { MONSTER, CREATURE, AMBIENT, WATER_CREATURE, MISC }
