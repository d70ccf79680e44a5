// Stand-in for Minecraft's MobSpawnType: plain, enough to run this mod without the game.
package net.minecraft.world.entity;

/**
 * The game has more reasons, such as spawner and breeding.
 */
public enum MobSpawnType { NATURAL, SPAWN_EGG, EVENT, MOB_SUMMONED, COMMAND, STRUCTURE }
