/*
 * Renders the fusion altar container screen from one texture. renderBg draws the background and,
 * while the menu reports crafting, a partial progress arrow. It then shows a centred red warning
 * when the menu flags a blocked empower or an unfusable pair. render draws the standard container
 * screen and then tooltips.
 */
package net.galsatia.soulreaper.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** Altar UI: textured background, progress arrow and a status line. */
public class FusionAltarScreen extends AbstractContainerScreen<FusionAltarMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/gui/fusion_altar.png");

    /**
     * Position and full size of the progress arrow on the background. The filled arrow image is
     * read from the texture at u=176, v=0.
     */
    private static final int ARROW_X = 101;
    private static final int ARROW_Y = 34;
    private static final int ARROW_W = 24;
    private static final int ARROW_H = 16;

    public FusionAltarScreen(FusionAltarMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        guiGraphics.blit(TEXTURE, x, y, 0, 0, imageWidth, imageHeight);
        if (menu.isCrafting()) {
            // The menu scales its progress to the 24-pixel arrow width, so only that many columns
            // of the arrow image are drawn. Progress grows left to right.
            int filled = menu.getScaledProgress(ARROW_W);
            guiGraphics.blit(TEXTURE, x + ARROW_X, y + ARROW_Y,
                    176, 0, filled, ARROW_H);
        }
        // Status line, centered horizontally.
        Component status = null;
        // The empower check comes first, so when both flags are set only the empower message
        // shows.
        if (menu.isEmpowerBlocked()) {
            status = Component.translatable("message.soulreaper.altar.needs_empower");
        } else if (menu.isBadPair()) {
            status = Component.translatable("message.soulreaper.altar.no_fusion");
        }
        if (status != null) {
            // Centres the text on the panel. With the default panel width of 176 and text 60
            // pixels wide, the text starts 88 - 30 = 58 pixels in from leftPos.
            int sx = x + imageWidth / 2 - font.width(status) / 2;
            guiGraphics.drawString(font, status, sx, y + 18, 0xC0392B, false);
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // Drawn after super.render so that item tooltips appear above the slots and the status
        // line.
        renderTooltip(guiGraphics, mouseX, mouseY);
    }
}
