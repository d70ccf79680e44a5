// Stand-in for Minecraft's OverlayTexture: plain, enough to run this mod without the game.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;
}
