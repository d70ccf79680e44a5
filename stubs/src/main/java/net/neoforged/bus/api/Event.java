// Stand-in for NeoForge's Event: plain, enough to run this mod without the game.
package net.neoforged.bus.api;

public abstract class Event {
    boolean canceled;
}
