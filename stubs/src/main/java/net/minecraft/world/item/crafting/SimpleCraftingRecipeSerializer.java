// Stand-in for Minecraft's SimpleCraftingRecipeSerializer: plain, enough to run this mod without the game.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    private final Factory<T> factory;

    public SimpleCraftingRecipeSerializer(Factory<T> factory) { this.factory = factory; }
    @Override public T fromJson(JsonObject json) {
        return factory.create(json.has("category") ? CraftingBookCategory.byName(json.get("category").getAsString()) : CraftingBookCategory.MISC);
    }

    @FunctionalInterface
    public interface Factory<T extends CraftingRecipe> { T create(CraftingBookCategory category); }
}
