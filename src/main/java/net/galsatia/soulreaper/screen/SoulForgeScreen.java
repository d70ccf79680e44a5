package net.galsatia.soulreaper.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** Forge UI: textured background and a progress arrow between the gear slot and the soul slot. */
public class SoulForgeScreen extends AbstractContainerScreen<SoulForgeMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/gui/soul_forge.png");

    // The arrow sits in the gap between the slots at x=56 and x=116.
    private static final int ARROW_X = 79;
    private static final int ARROW_Y = 34;
    private static final int ARROW_W = 24;
    /**
     * A 24x16 arrow at x=79 spans x=79 to 103, inside the gap between the two slots.
     */
    private static final int ARROW_H = 16;

    public SoulForgeScreen(SoulForgeMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    /**
     * The arrow is copied from the texture region at u=176, v=0, to the right of the 176-wide
     * background, and drawn only while a repair cycle runs.
     */
    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        guiGraphics.blit(TEXTURE, x, y, 0, 0, imageWidth, imageHeight);
        if (menu.isCrafting()) {
            // Only the width follows progress, so the arrow grows left to right. A quarter of the
            // cycle shows 6 of its 24 pixels at full height.
            guiGraphics.blit(TEXTURE, x + ARROW_X, y + ARROW_Y, 176, 0, menu.getScaledProgress(ARROW_W), ARROW_H);
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // The tooltip is drawn after super.render so that it lies on top of the slots.
        renderTooltip(guiGraphics, mouseX, mouseY);
    }
}
