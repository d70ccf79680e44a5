// Stand-in for Minecraft's Font: plain, enough to run this mod without the game.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

// A fixed-width font: every character is CHAR_WIDTH pixels wide.
public class Font {
    public static final int CHAR_WIDTH = 6;

    /**
     * Section-sign format codes count as characters here; the game's Font skips them when
     * measuring.
     */
    public int width(String text) { return text.length() * CHAR_WIDTH; }
    public int width(Component text) { return width(text.getString()); }
    public int width(FormattedCharSequence text) { return width(plain(text)); }
    public String plainSubstrByWidth(String text, int maxWidth) { return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / CHAR_WIDTH))); }

    // Word wrap: whole words while they fit, a word wider than the line is cut; line breaks are kept.
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        List<String> lines = new ArrayList<>();
        for (String para : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ")) {
                while (word.length() > perLine) {
                    if (!line.isEmpty()) { add(lines, line); }
                    lines.add(word.substring(0, perLine));
                    word = word.substring(perLine);
                }
                if (!line.isEmpty() && line.length() + 1 + word.length() > perLine) add(lines, line);
                if (!line.isEmpty()) line.append(' ');
                line.append(word);
            }
            add(lines, line);
        }
        return lines.stream().map(l -> FormattedCharSequence.forward(l, text.getStyle())).toList();
    }

    private static void add(List<String> lines, StringBuilder line) { lines.add(line.toString()); line.setLength(0); }

    // The plain characters of a laid-out line.
    public static String plain(FormattedCharSequence text) {
        StringBuilder out = new StringBuilder();
        text.accept((index, style, codePoint) -> { out.appendCodePoint(codePoint); return true; });
        return out.toString();
    }
}
