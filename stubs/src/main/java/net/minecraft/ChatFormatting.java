// Stand-in for Minecraft's ChatFormatting: plain, enough to run this mod without the game.
package net.minecraft;

// The text colours and formats the mod names; a colour carries its RGB value, a format none.
public enum ChatFormatting {
    DARK_AQUA(0x00AAAA), DARK_RED(0xAA0000), DARK_PURPLE(0xAA00AA), GOLD(0xFFAA00), GRAY(0xAAAAAA), DARK_GRAY(0x555555),
    AQUA(0x55FFFF), LIGHT_PURPLE(0xFF55FF), WHITE(0xFFFFFF), BOLD(null), ITALIC(null);

    private final Integer color;

    ChatFormatting(Integer color) { this.color = color; }
    public boolean isColor() { return color != null; }
    public Integer getColor() { return color; }
}
