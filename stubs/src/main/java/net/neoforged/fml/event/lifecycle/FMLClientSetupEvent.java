// Stand-in for NeoForge's FMLClientSetupEvent: plain, enough to run this mod without the game.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}
