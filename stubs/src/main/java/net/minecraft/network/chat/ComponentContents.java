// Stand-in for Minecraft's ComponentContents: plain, enough to run this mod without the game.
package net.minecraft.network.chat;

// What a component says before its style and siblings: literal text or a translation.
public interface ComponentContents {
    String resolve();
}
