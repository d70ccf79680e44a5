// Stand-in for Mojang's InputConstants: plain, enough to run this mod without the game.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public class InputConstants {
    public static final int KEY_G = GLFW.GLFW_KEY_G, KEY_R = GLFW.GLFW_KEY_R, KEY_V = GLFW.GLFW_KEY_V, KEY_X = GLFW.GLFW_KEY_X;

    public enum Type {
        KEYSYM;

        public Key getOrCreate(int value) { return new Key(this, value); }
    }

    public record Key(Type type, int value) {}
}
