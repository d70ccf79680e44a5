// Stand-in for Minecraft's SmeltingRecipe: plain, enough to run this mod without the game.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record SmeltingRecipe(Ingredient ingredient, ItemStack result, float experience, int cookingTime) implements Recipe<SingleRecipeInput> {
    // {"type": "minecraft:smelting", "ingredient": {...}, "result": {"id": ..., "count": n}, "experience": x, "cookingtime": t}
    public static SmeltingRecipe fromJson(JsonObject json) {
        JsonObject r = json.getAsJsonObject("result");
        ItemStack result = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(r.get("id").getAsString())),
                r.has("count") ? r.get("count").getAsInt() : 1);
        // The group and category fields are ignored here, though the game's smelting recipe keeps
        // both.
        return new SmeltingRecipe(Ingredient.fromJson(json.get("ingredient")), result,
                json.has("experience") ? json.get("experience").getAsFloat() : 0f,
                json.has("cookingtime") ? json.get("cookingtime").getAsInt() : 200);
    }
    @Override public boolean matches(SingleRecipeInput input, Level level) { return ingredient.test(input.item()); }
    @Override public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) { return result.copy(); }
    @Override public boolean canCraftInDimensions(int width, int height) { return true; }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    @Override public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SMELTING_RECIPE; }
    @Override public RecipeType<?> getType() { return RecipeType.SMELTING; }
}
