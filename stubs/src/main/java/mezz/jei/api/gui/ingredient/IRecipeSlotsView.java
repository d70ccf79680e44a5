// Stand-in for JEI's IRecipeSlotsView: plain, enough to run this mod without the game.
package mezz.jei.api.gui.ingredient;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotsView {
    // Each slot of the laid-out recipe with the stacks it shows.
    List<? extends IRecipeSlotView> getSlotViews();

    interface IRecipeSlotView {
        mezz.jei.api.recipe.RecipeIngredientRole getRole();
        List<ItemStack> getItemStacks();
    }
}
