// Stand-in for Minecraft's FormattedCharSequence: plain, enough to run this mod without the game.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

// Styled characters handed one by one to a sink (a laid-out line of text).
@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = sink -> true;

    boolean accept(FormattedCharSink sink);

    static FormattedCharSequence forward(String text, Style style) {
        return sink -> {
            for (int i = 0; i < text.length(); ) {
                // A lone surrogate reaches the sink as is; the game hands on U+FFFD instead.
                int cp = text.codePointAt(i);
                if (!sink.accept(i, style, cp)) return false;
                i += Character.charCount(cp);
            }
            return true;
        };
    }
}
