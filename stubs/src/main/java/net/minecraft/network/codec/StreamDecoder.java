// Stand-in for Minecraft's StreamDecoder: plain, enough to run this mod without the game.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buf);
}
