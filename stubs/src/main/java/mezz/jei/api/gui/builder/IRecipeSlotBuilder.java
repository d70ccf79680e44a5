// Stand-in for JEI's IRecipeSlotBuilder: plain, enough to run this mod without the game.
package mezz.jei.api.gui.builder;

import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder addItemStack(ItemStack stack);
    IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset);
}
