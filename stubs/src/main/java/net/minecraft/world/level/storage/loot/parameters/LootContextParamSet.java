// Stand-in for Minecraft's LootContextParamSet: plain, enough to run this mod without the game.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParamSet(String name) {}
