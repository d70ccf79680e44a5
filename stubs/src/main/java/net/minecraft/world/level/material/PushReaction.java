// Stand-in for Minecraft's PushReaction: plain, enough to run this mod without the game.
package net.minecraft.world.level.material;

public enum PushReaction { NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY }
