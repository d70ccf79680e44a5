// Stand-in for Minecraft's Enemy: plain, enough to run this mod without the game.
package net.minecraft.world.entity.monster;

public interface Enemy {}
