// Stand-in for Minecraft's KeyMapping: plain, enough to run this mod without the game.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final InputConstants.Key key;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) { this.name = name; this.key = type.getOrCreate(keyCode); this.category = category; }

    @Override public String toString() { return name + " (" + category + ")"; }

    // One queued press is taken per call, so a loop sends one action per press.
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    // A key press: every registered mapping bound to the key queues one click.
    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings) if (mapping.key.equals(key)) mapping.clickCount++;
    }
}
