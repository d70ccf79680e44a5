// Stand-in for Minecraft's StringTag: plain, enough to run this mod without the game.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) { return new StringTag(value); }
    @Override public byte getId() { return TAG_STRING; }
    @Override public StringTag copy() { return this; }
    @Override public String getAsString() { return value; }
    /**
     * No escaping, unlike the game.
     */
    @Override public String toString() { return '"' + value + '"'; }
}
