// Stand-in for Mojang's DynamicOps: plain, enough to run this mod without the game.
package com.mojang.serialization;

import com.google.gson.JsonElement;

// A data format, as a conversion to and from the JSON that the stand-in's codecs speak.
public interface DynamicOps<T> {
    T fromJson(JsonElement json);
    JsonElement toJson(T value);
}
