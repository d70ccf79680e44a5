// Stand-in for Minecraft's Unit: plain, enough to run this mod without the game.
package net.minecraft.util;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public enum Unit {
    INSTANCE;

    public static final Codec<Unit> CODEC = Codec.of(u -> new JsonObject(), j -> INSTANCE);
}
