// Stand-in for Minecraft's LayeredDraw: plain, enough to run this mod without the game.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.DeltaTracker;

public class LayeredDraw {
    @FunctionalInterface
    public interface Layer { void render(GuiGraphics graphics, DeltaTracker delta); }

    private final List<Layer> layers = new ArrayList<>();

    public LayeredDraw add(Layer layer) { layers.add(layer); return this; }
    public void render(GuiGraphics graphics, DeltaTracker delta) { for (Layer layer : layers) layer.render(graphics, delta); }
}
