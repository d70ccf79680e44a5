package net.galsatia.soulreaper.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** Crucible UI: textured background and an infusion bar that fills upward between the slots. */
public class SoulCrucibleScreen extends AbstractContainerScreen<SoulCrucibleMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/gui/soul_crucible.png");

    // A vertical bar centred between the scythe slot (x=56) and the soul slot (x=116).
    private static final int BAR_X = 86;
    private static final int BAR_Y = 26;
    private static final int BAR_W = 4;
    /**
     * A bar 34 pixels tall sits between y=26 and y=60, which straddles the slots at y=35.
     */
    private static final int BAR_H = 34;

    public SoulCrucibleScreen(SoulCrucibleMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    /**
     * The filled bar is copied from u=176, v=0 and grows from the bottom, so its top edge moves up
     * as the infusion advances.
     */
    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        guiGraphics.blit(TEXTURE, x, y, 0, 0, imageWidth, imageHeight);
        if (menu.isCrafting()) {
            // This draws only the bottom filled rows. At half progress filled is 17, so the blit
            // starts at y+26+17 and copies rows 17 to 33 of the strip at u=176.
            int filled = menu.getScaledProgress(BAR_H);
            guiGraphics.blit(TEXTURE, x + BAR_X, y + BAR_Y + BAR_H - filled, 176, BAR_H - filled, BAR_W, filled);
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // The tooltip is drawn after super.render so that it lies on top of the slots and items.
        renderTooltip(guiGraphics, mouseX, mouseY);
    }
}
