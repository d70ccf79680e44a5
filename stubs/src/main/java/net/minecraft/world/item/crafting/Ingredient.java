// Stand-in for Minecraft's Ingredient: plain, enough to run this mod without the game.
package net.minecraft.world.item.crafting;

import java.util.*;
import java.util.function.Predicate;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private final List<ItemLike> items;
    private final List<TagKey<Item>> tags;

    private Ingredient(List<ItemLike> items, List<TagKey<Item>> tags) { this.items = items; this.tags = tags; }
    public static Ingredient of(ItemLike... items) { return new Ingredient(List.of(items), List.of()); }
    @Override public boolean test(ItemStack stack) {
        // An empty stack never matches here, even with no entries; the game's empty ingredient
        // accepts it.
        if (stack.isEmpty()) return false;
        for (ItemLike i : items) if (stack.is(i.asItem())) return true;
        for (TagKey<Item> t : tags) if (stack.is(t)) return true;
        return false;
    }

    // {"item": "ns:id"}, {"tag": "ns:tag"} or a list of those, as recipe data writes them.
    public static Ingredient fromJson(JsonElement json) {
        List<ItemLike> out = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("tag")) tags.add(ItemTags.create(ResourceLocation.parse(o.get("tag").getAsString())));
            else out.add(BuiltInRegistries.ITEM.get(ResourceLocation.parse(o.get("item").getAsString())));
        }
        return new Ingredient(List.copyOf(out), List.copyOf(tags));
    }
}
