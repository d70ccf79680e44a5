// Stand-in for Minecraft's SingleRecipeInput: plain, enough to run this mod without the game.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SingleRecipeInput(ItemStack item) implements RecipeInput {
    /**
     * Any index returns the item; the game throws unless it is 0.
     */
    @Override public ItemStack getItem(int index) { return item; }
    @Override public int size() { return 1; }
}
