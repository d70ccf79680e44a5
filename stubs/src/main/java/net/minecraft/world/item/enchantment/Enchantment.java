// Stand-in for Minecraft's Enchantment: plain, enough to run this mod without the game.
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonObject;

public record Enchantment(int maxLevel) {
    public static Enchantment fromJson(JsonObject json) { return new Enchantment(json.has("max_level") ? json.get("max_level").getAsInt() : 1); }
}
