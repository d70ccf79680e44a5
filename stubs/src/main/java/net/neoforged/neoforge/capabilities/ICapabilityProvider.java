// Stand-in for NeoForge's ICapabilityProvider: plain, enough to run this mod without the game.
package net.neoforged.neoforge.capabilities;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}
