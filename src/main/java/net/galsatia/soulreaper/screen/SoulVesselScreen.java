package net.galsatia.soulreaper.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;
import net.galsatia.soulreaper.network.SortVesselPayload;

/**
 * Vessel UI laid out over {@link SoulVesselMenu}'s slots: the six soul slots in one row at y=20,
 * the inventory band at y=51 and the hotbar at y=109, plus a sort button at the row's right end.
 */
public class SoulVesselScreen extends AbstractContainerScreen<SoulVesselMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/gui/soul_vessel.png");

    public SoulVesselScreen(SoulVesselMenu menu, Inventory playerInventory, Component title) {
        // The height and label position set below must be in place before init() runs, because
        // init centres the window on imageWidth and imageHeight.
        super(menu, playerInventory, title);
        // The hotbar row ends at 109 + 18, and 6 pixels of border follow it.
        this.imageHeight = 133;
        // The inventory label sits just above the band at y=51.
        this.inventoryLabelY = 40;
    }

    @Override
    protected void init() {
        // super.init sets leftPos and topPos, so the button bounds have to be worked out after it.
        // The button at x=155 leaves a 5-pixel gap after the row ends at 150, and y=21 puts it one
        // pixel inside the row at y=20.
        super.init();
        // The soul row spans x=44 to 150; the 14-pixel button follows it. Sorting happens on the
        // server, which then sends the sorted slots back.
        addRenderableWidget(Button.builder(Component.literal("⇅"),
                        button -> PacketDistributor.sendToServer(new SortVesselPayload()))
                .bounds(leftPos + 155, topPos + 21, 14, 14)
                .tooltip(Tooltip.create(Component.translatable("gui.soulreaper.soul_vessel.sort")))
                .build());
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // This blits the full imageWidth by 133 panel from the top-left of the texture. Nothing
        // here draws progress.
        guiGraphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // The tooltip is drawn last so that it overlaps the slots and the sort button.
        renderTooltip(guiGraphics, mouseX, mouseY);
    }
}
