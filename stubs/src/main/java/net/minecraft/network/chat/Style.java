// Stand-in for Minecraft's Style: plain, enough to run this mod without the game.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor getColor, boolean isBold, boolean isItalic) {
    public static final Style EMPTY = new Style(null, false, false);

    public Style withColor(TextColor color) { return new Style(color, isBold, isItalic); }
    public Style withColor(ChatFormatting format) { return withColor(TextColor.fromLegacyFormat(format)); }
    public Style withBold(boolean bold) { return new Style(getColor, bold, isItalic); }
    public Style withItalic(boolean italic) { return new Style(getColor, isBold, italic); }
    public Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            // Other non-colour formats clear the colour here; the game sets their flags instead.
            default -> withColor(format);
        };
    }
}
