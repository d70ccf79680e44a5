// Stand-in for Minecraft's CubeDeformation: plain, enough to run this mod without the game.
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {
    public static final CubeDeformation NONE = new CubeDeformation(0f);
}
