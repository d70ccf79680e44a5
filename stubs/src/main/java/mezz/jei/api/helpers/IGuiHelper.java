// Stand-in for JEI's IGuiHelper: plain, enough to run this mod without the game.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.world.item.ItemStack;

public interface IGuiHelper {
    IDrawable createBlankDrawable(int width, int height);
    IDrawable createDrawableItemStack(ItemStack stack);
    IDrawable getSlotDrawable();
}
