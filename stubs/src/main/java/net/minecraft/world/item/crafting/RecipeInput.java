// Stand-in for Minecraft's RecipeInput: plain, enough to run this mod without the game.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public interface RecipeInput {
    ItemStack getItem(int index);
    int size();
}
