// Stand-in for Minecraft's ClientGamePacketListener: plain, enough to run this mod without the game.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
