// Stand-in for Minecraft's JukeboxSong: plain, enough to run this mod without the game.
package net.minecraft.world.item;

public record JukeboxSong() {}
