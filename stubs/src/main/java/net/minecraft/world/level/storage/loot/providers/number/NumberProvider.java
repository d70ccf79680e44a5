// Stand-in for Minecraft's NumberProvider: plain, enough to run this mod without the game.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import net.minecraft.world.level.storage.loot.LootContext;

public interface NumberProvider {
    float getFloat(LootContext context);
    default int getInt(LootContext context) { return Math.round(getFloat(context)); }
    JsonElement toJson();

    static NumberProvider fromJson(JsonElement json) {
        if (json instanceof JsonPrimitive p) return ConstantValue.exactly(p.getAsFloat());
        JsonObject o = json.getAsJsonObject();
        // Ignores type: objects with min become uniform, others constant, unlike Minecraft.
        if (o.has("min")) return UniformGenerator.between(o.get("min").getAsFloat(), o.get("max").getAsFloat());
        return ConstantValue.exactly(o.get("value").getAsFloat());
    }
}
