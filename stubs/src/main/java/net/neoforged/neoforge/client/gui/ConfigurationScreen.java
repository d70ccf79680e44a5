// Stand-in for NeoForge's ConfigurationScreen: plain, enough to run this mod without the game.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

// Lists the files of the mod's registered configs; Escape goes back to the screen it came from.
public class ConfigurationScreen extends Screen {
    private final ModContainer container;
    private final Screen parent;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.literal(container.getModId()));
        this.container = container;
        this.parent = parent;
    }

    /**
     * Only lists file names; NeoForge's screen lets the values be edited.
     */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawCenteredString(font, title, width / 2, 15, 0xFFFFFF);
        int y = 40;
        for (ModConfig config : container.getConfigs()) {
            graphics.drawCenteredString(font, Component.literal(config.getModId() + "-" + config.getType().name().toLowerCase() + ".toml"), width / 2, y, 0xFFFFFF);
            y += 12;
        }
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() { minecraft.setScreen(parent); }
}
