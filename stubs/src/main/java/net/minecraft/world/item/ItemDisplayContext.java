// Stand-in for Minecraft's ItemDisplayContext: plain, enough to run this mod without the game.
package net.minecraft.world.item;

/**
 * Lacks the game's HEAD constant.
 */
public enum ItemDisplayContext { NONE, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND, GUI, GROUND, FIXED }
