// Stand-in for Minecraft's RecipeHolder: plain, enough to run this mod without the game.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {}
