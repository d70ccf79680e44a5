// Stand-in for Minecraft's Minecraft: plain, enough to run this mod without the game.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;

// The client: its player and level once joined, the open screen, options, HUD, font and renderers.
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    // The GUI size of a 1280 x 720 window at GUI scale 3.
    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer(itemRenderer);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();

    public static Minecraft getInstance() { return INSTANCE; }

    // An integrated game is paused while a pausing screen is open.
    public boolean isPaused() { return screen != null && screen.isPauseScreen(); }

    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        // Every screen opens at the fixed GUI_WIDTH by GUI_HEIGHT here, while the game passes the
        // window's scaled GUI size.
        if (next != null) next.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public ItemInHandRenderer getItemInHandRenderer() { return itemInHandRenderer; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
}
