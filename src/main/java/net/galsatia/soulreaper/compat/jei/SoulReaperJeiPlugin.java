/*
 * Connects the mod to JEI. It registers the fusion and ritual page categories, fills them with
 * entries read from the mod's fusion and ritual registries, and names the blocks that lead to each
 * page type. Every recipe list and catalyst is matched to its category through that category's
 * TYPE.
 */
package net.galsatia.soulreaper.compat.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.util.RitualRegistry;
import net.galsatia.soulreaper.util.SoulCombinationRegistry;

@JeiPlugin
public class SoulReaperJeiPlugin implements IModPlugin {
    /**
     * Identifies this plugin to JEI, which expects the id to be unique among loaded plugins.
     */
    public ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath("soulreaper", "jei");
    }

    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new FusionCategory(registration.getJeiHelpers().getGuiHelper()));
        registration.addRecipeCategories(new RitualCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    public void registerRecipes(IRecipeRegistration registration) {
        // Fusion and ritual pages come straight from the mod's registries.
        registration.addRecipes(FusionCategory.TYPE, SoulCombinationRegistry.explicitRecipes());
        registration.addRecipes(RitualCategory.TYPE, RitualRegistry.views());
    }

    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // The Fusion Altar is a catalyst for both page types and the Soul Pedestal for rituals, so
        // looking up the uses of either block lists those pages.
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.FUSION_ALTAR.get()), FusionCategory.TYPE);
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.FUSION_ALTAR.get()), RitualCategory.TYPE);
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.SOUL_PEDESTAL.get()), RitualCategory.TYPE);
    }
}
