// Stand-in for Minecraft's Gui: plain, enough to run this mod without the game.
package net.minecraft.client.gui;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.DeltaTracker;
import net.minecraft.resources.ResourceLocation;

// The in-game HUD: the layers registered through RegisterGuiLayersEvent, drawn bottom to top.
public class Gui {
    public final Map<ResourceLocation, LayeredDraw.Layer> layers = new LinkedHashMap<>();

    public void render(GuiGraphics graphics, DeltaTracker delta) { for (LayeredDraw.Layer layer : layers.values()) layer.render(graphics, delta); }
}
