// Stand-in for Minecraft's LootContextParam: plain, enough to run this mod without the game.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {}
