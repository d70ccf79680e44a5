// Stand-in for Minecraft's SoundSource: plain, enough to run this mod without the game.
package net.minecraft.sounds;

/**
 * Only some of the game's sources: MASTER, RECORDS, AMBIENT and VOICE are absent, so ordinals
 * differ.
 */
public enum SoundSource {
    MUSIC, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS
}
