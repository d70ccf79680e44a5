// Stand-in for Minecraft's ConstantValue: plain, enough to run this mod without the game.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import net.minecraft.world.level.storage.loot.LootContext;

public record ConstantValue(float value) implements NumberProvider {
    public static ConstantValue exactly(float value) { return new ConstantValue(value); }
    @Override public float getFloat(LootContext context) { return value; }
    @Override public JsonElement toJson() { return new JsonPrimitive(value); }
}
