// Stand-in for Minecraft's AdvancementHolder: plain, enough to run this mod without the game.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id, Advancement value) {}
