// Stand-in for Minecraft's Ingredient: plain, enough to run this mod without the game.
package net.minecraft.world.item.crafting;

import java.util.*;
import java.util.function.Predicate;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private final List<ItemLike> items;

    private Ingredient(List<ItemLike> items) { this.items = items; }
    public static Ingredient of(ItemLike... items) { return new Ingredient(List.of(items)); }
    @Override public boolean test(ItemStack stack) {
        for (ItemLike i : items) if (!stack.isEmpty() && stack.is(i.asItem())) return true;
        return false;
    }

    // {"item": "ns:id"} or a list of those, as recipe data writes them.
    public static Ingredient fromJson(JsonElement json) {
        List<ItemLike> out = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json)) {
            JsonObject o = e.getAsJsonObject();
            Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(o.get("item").getAsString()));
            out.add(item);
        }
        return new Ingredient(List.copyOf(out));
    }
}
