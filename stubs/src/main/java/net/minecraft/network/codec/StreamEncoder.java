// Stand-in for Minecraft's StreamEncoder: plain, enough to run this mod without the game.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buf, T value);
}
