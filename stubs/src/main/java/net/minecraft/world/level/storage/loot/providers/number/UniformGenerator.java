// Stand-in for Minecraft's UniformGenerator: plain, enough to run this mod without the game.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.world.level.storage.loot.LootContext;

/**
 * Bounds are plain floats here, where Minecraft's are themselves number providers.
 */
public record UniformGenerator(float min, float max) implements NumberProvider {
    public static UniformGenerator between(float min, float max) { return new UniformGenerator(min, max); }
    @Override public float getFloat(LootContext context) { return min + context.getRandom().nextFloat() * (max - min); }
    @Override public int getInt(LootContext context) { return context.getRandom().nextIntBetweenInclusive(Math.round(min), Math.round(max)); }
    @Override public JsonElement toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("type", "minecraft:uniform"); o.addProperty("min", min); o.addProperty("max", max);
        return o;
    }
}
