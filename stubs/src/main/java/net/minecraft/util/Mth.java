// Stand-in for Minecraft's Mth: plain, enough to run this mod without the game.
package net.minecraft.util;

public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float DEG_TO_RAD = PI / 180f;

    private Mth() {}
    /**
     * Exact Math.sin; the game reads a lookup table, so its values differ slightly.
     */
    public static float sin(float x) { return (float) Math.sin(x); }
    public static float cos(float x) { return (float) Math.cos(x); }
    public static float rotLerp(float delta, float from, float to) { return from + delta * (((to - from) % 360f + 540f) % 360f - 180f); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
}
