// Stand-in for Minecraft's Component: plain, enough to run this mod without the game.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents getContents();
    Style getStyle();
    List<Component> getSiblings();

    static MutableComponent literal(String text) { return new MutableComponent(new PlainTextContents(text)); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(new TranslatableContents(key, args)); }
    static MutableComponent empty() { return literal(""); }

    // The text with translations resolved and siblings appended, without formatting.
    default String getString() {
        StringBuilder out = new StringBuilder(getContents().resolve());
        for (Component c : getSiblings()) out.append(c.getString());
        return out.toString();
    }
    default MutableComponent copy() {
        MutableComponent out = new MutableComponent(getContents()).setStyle(getStyle());
        getSiblings().forEach(out::append);
        return out;
    }
}
