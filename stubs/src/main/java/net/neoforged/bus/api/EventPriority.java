// Stand-in for NeoForge's EventPriority: plain, enough to run this mod without the game.
package net.neoforged.bus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
