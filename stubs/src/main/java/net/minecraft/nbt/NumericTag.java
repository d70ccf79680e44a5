// Stand-in for Minecraft's NumericTag: plain, enough to run this mod without the game.
package net.minecraft.nbt;

// One class for byte, short, int, long, float and double tags, told apart by their id.
public record NumericTag(byte getId, Number value) implements Tag {
    /**
     * Truncates toward zero; the game's float and double tags floor.
     */
    public int getAsInt() { return value.intValue(); }
    public long getAsLong() { return value.longValue(); }
    public float getAsFloat() { return value.floatValue(); }
    public double getAsDouble() { return value.doubleValue(); }
    @Override public NumericTag copy() { return this; }
    @Override public String getAsString() { return value.toString(); }
    @Override public String toString() { return value.toString(); }
}
