// Stand-in for Minecraft's Packet: plain, enough to run this mod without the game.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
