// Stand-in for Minecraft's InteractionHand: plain, enough to run this mod without the game.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
