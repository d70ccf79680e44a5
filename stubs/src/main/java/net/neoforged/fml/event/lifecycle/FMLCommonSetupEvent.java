// Stand-in for NeoForge's FMLCommonSetupEvent: plain, enough to run this mod without the game.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {}
