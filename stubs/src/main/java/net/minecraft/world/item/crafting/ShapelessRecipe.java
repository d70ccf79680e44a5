// Stand-in for Minecraft's ShapelessRecipe: plain, enough to run this mod without the game.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record ShapelessRecipe(CraftingBookCategory category, ItemStack result, List<Ingredient> ingredients) implements CraftingRecipe {
    // {"type": "minecraft:crafting_shapeless", "category": ..., "ingredients": [...], "result": {"id": ..., "count": n}}
    public static ShapelessRecipe fromJson(JsonObject json) {
        ItemStack result = ItemStack.CODEC.read(json.get("result"));
        List<Ingredient> ingredients = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray("ingredients")) ingredients.add(Ingredient.fromJson(e));
        // No ingredient count check is made, while the game rejects a shapeless recipe with no
        // ingredients or more than nine.
        return new ShapelessRecipe(json.has("category") ? CraftingBookCategory.byName(json.get("category").getAsString()) : CraftingBookCategory.MISC,
                result, List.copyOf(ingredients));
    }

    // Each filled cell takes one ingredient and each ingredient one cell, in any cells and any order.
    @Override public boolean matches(CraftingInput input, Level level) {
        List<ItemStack> filled = input.items().stream().filter(s -> !s.isEmpty()).toList();
        return filled.size() == ingredients.size() && fits(filled, ingredients);
    }
    private static boolean fits(List<ItemStack> stacks, List<Ingredient> left) {
        if (stacks.isEmpty()) return true;
        for (int i = 0; i < left.size(); i++) {
            if (!left.get(i).test(stacks.get(0))) continue;
            List<Ingredient> rest = new ArrayList<>(left);
            rest.remove(i);
            if (fits(stacks.subList(1, stacks.size()), rest)) return true;
        }
        return false;
    }
    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return result.copy(); }
    @Override public boolean canCraftInDimensions(int width, int height) { return width * height >= ingredients.size(); }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    @Override public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SHAPELESS_RECIPE; }
}
