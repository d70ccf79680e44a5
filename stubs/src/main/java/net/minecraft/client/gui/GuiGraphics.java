// Stand-in for Minecraft's GuiGraphics: plain, enough to run this mod without the game.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

// Records the text and items drawn (at screen positions) for a run to read; shapes and textures draw nothing.
public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}
    public record Item(ItemStack stack, int x, int y) {}
    public record Blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}

    public final List<Text> texts = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    private final int width, height;
    private int originX, originY;

    public GuiGraphics(int width, int height) { this.width = width; this.height = height; }

    public int guiWidth() { return width; }
    public int guiHeight() { return height; }
    // Moves the origin of what is drawn next, as the game's pose translation does for screen labels.
    public void translate(int dx, int dy) { originX += dx; originY += dy; }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, originX + x, originY + y, color));
        return x + font.width(text);
    }
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }
    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return drawString(font, Font.plain(text), x, y, color, shadow); }
    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) { drawString(font, text, centerX - font.width(text) / 2, y, color, true); }

    public void renderItem(ItemStack stack, int x, int y) { if (!stack.isEmpty()) items.add(new Item(stack.copy(), originX + x, originY + y)); }
    /**
     * Only the hover name is recorded, as plain text at the mouse point, while the game draws a
     * tooltip box with the item's full tooltip lines.
     */
    public void renderTooltip(Font font, ItemStack stack, int x, int y) { renderTooltip(font, stack.getHoverName(), x, y); }
    public void renderTooltip(Font font, Component text, int x, int y) { drawString(font, text, x, y, 0xFFFFFF, true); }

    /**
     * Draws nothing here, while the game fills the rectangle with the colour.
     */
    public void fill(int x0, int y0, int x1, int y1, int color) {}
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { blits.add(new Blit(texture, originX + x, originY + y, u, v, width, height)); }
    /**
     * Unlike the seven-argument blit above, this one records nothing, while the game draws the
     * texture region.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}
    /**
     * No clipping happens here, while the game clips later drawing to the rectangle until
     * disableScissor.
     */
    public void enableScissor(int x0, int y0, int x1, int y1) {}
    public void disableScissor() {}
}
