// Stand-in for NeoForge's IModBusEvent: plain, enough to run this mod without the game.
package net.neoforged.fml.event;

public interface IModBusEvent {}
