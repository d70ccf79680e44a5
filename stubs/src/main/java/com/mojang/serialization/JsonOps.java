// Stand-in for Mojang's JsonOps: plain, enough to run this mod without the game.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {}
    @Override public JsonElement fromJson(JsonElement json) { return json; }
    @Override public JsonElement toJson(JsonElement value) { return value; }
}
