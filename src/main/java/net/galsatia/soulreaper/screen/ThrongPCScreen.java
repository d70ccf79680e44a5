/*
 * Draws the soul codex without a texture. The constructor builds parallel arrays of icon stacks
 * and mob ids from ModItems.ALL_SOULS and sizes the panel for a 13-column grid. renderBg paints a
 * bordered panel and renderLabels writes the collected and total counts. render then draws each
 * cell, darkens cells whose id the menu lacks, and on hover shows either the soul's name or an
 * undiscovered tooltip. A cell lights up only if the id taken from the item path equals a string
 * in the menu's collected set.
 */
package net.galsatia.soulreaper.screen;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.galsatia.soulreaper.item.ModItems;

/**
 * The codex: every collected soul lit up in a grid; the rest shown shadowed with their name
 * obscured. Reads {@link ModItems#ALL_SOULS} as its checklist and renders the items directly, with
 * no GUI texture.
 */
public class ThrongPCScreen extends AbstractContainerScreen<ThrongPCMenu> {

    private static final int COLS = 13;
    private static final int CELL = 18;
    private static final int GRID_X = 8;
    private static final int GRID_Y = 24;

    private final ItemStack[] icons;
    private final String[] mobs;

    public ThrongPCScreen(ThrongPCMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        int n = ModItems.ALL_SOULS.size();
        this.icons = new ItemStack[n];
        this.mobs = new String[n];
        for (int i = 0; i < n; i++) {
            Item item = ModItems.ALL_SOULS.get(i).get();
            icons[i] = new ItemStack(item);
            String path = BuiltInRegistries.ITEM.getKey(item).getPath(); // e.g. "zombie_soul"
            // Strips the "_soul" suffix: "zombie_soul" becomes "zombie". A path without the suffix
            // is used unchanged as the id.
            mobs[i] = path.endsWith("_soul") ? path.substring(0, path.length() - "_soul".length()) : path;
        }
        // Ceiling division. For example, 30 souls give (30 + 12) / 13 = 3 rows.
        int rows = (n + COLS - 1) / COLS;
        // The width is 8*2 + 13*18 = 250. With 3 rows the height is 24 + 54 + 10 = 88. Both are
        // set before init, which centres leftPos and topPos from them.
        this.imageWidth = GRID_X * 2 + COLS * CELL;
        this.imageHeight = GRID_Y + rows * CELL + 10;
    }

    @Override
    protected void init() {
        super.init();
        this.titleLabelX = GRID_X;
        this.titleLabelY = 8;
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        // Filling a rectangle one pixel larger and then drawing the panel over it leaves a
        // one-pixel border. The third fill draws a one-pixel divider under the title.
        guiGraphics.fill(x - 1, y - 1, x + imageWidth + 1, y + imageHeight + 1, 0xFF39D0D8);
        guiGraphics.fill(x, y, x + imageWidth, y + imageHeight, 0xF00E1418);
        guiGraphics.fill(x + 4, y + 20, x + imageWidth - 4, y + 21, 0xFF39D0D8);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // The total is the checklist size. The collected count is the number of distinct ids the
        // menu received.
        guiGraphics.drawString(font,
                Component.translatable("gui.soulreaper.soul_codex", menu.collectedCount(), icons.length)
                        .withStyle(ChatFormatting.AQUA),
                titleLabelX, titleLabelY, 0xFFFFFF, false);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // super.render runs first so the grid and tooltip are drawn over the panel and labels.
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        int hovered = -1;
        for (int i = 0; i < icons.length; i++) {
            // Cell i sits in column i % 13 and row i / 13. For example, i = 14 lands at column 1,
            // row 1, which is 18 pixels right of and 18 pixels below the first cell.
            int cx = leftPos + GRID_X + (i % COLS) * CELL;
            int cy = topPos + GRID_Y + (i / COLS) * CELL;
            boolean got = menu.isCollected(mobs[i]);

            // The 18-pixel backdrop is shifted up and left by one pixel, which leaves a one-pixel
            // margin around the 16-pixel icon.
            guiGraphics.fill(cx - 1, cy - 1, cx + CELL - 1, cy + CELL - 1, got ? 0x40FFFFFF : 0x20FFFFFF);
            guiGraphics.renderItem(icons[i], cx, cy);
            if (!got) {
                // The overlay is drawn after the item, so the icon shows only as a dark
                // silhouette.
                guiGraphics.fill(cx, cy, cx + 16, cy + 16, 0xD00A0A0C); // heavy shadow for the unknown
            }
            // Hover uses the 16x16 icon area, so the margins between cells match no cell.
            if (mouseX >= cx && mouseX < cx + 16 && mouseY >= cy && mouseY < cy + 16) hovered = i;
        }

        if (hovered >= 0) {
            // An uncollected soul never reveals its item name. It shows only the undiscovered
            // text.
            Component tip = menu.isCollected(mobs[hovered])
                    ? icons[hovered].getHoverName()
                    : Component.translatable("gui.soulreaper.soul_undiscovered").withStyle(ChatFormatting.DARK_GRAY);
            guiGraphics.renderTooltip(font, tip, mouseX, mouseY);
        }
    }
}
