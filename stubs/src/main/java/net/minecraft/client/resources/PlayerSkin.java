// Stand-in for Minecraft's PlayerSkin: plain, enough to run this mod without the game.
package net.minecraft.client.resources;

public record PlayerSkin(Model model) {
    public enum Model { SLIM, WIDE }
}
