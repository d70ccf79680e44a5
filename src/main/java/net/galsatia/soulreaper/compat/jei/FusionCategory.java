/*
 * Lays out a JEI page for one soul fusion entry as a + b → result. setRecipe places two framed
 * input slots and one framed output slot from the entry, and draw paints the plus sign and arrow
 * between them on a blank 124 by 28 background. JEI builds the layout once per entry and calls
 * draw with that same entry when the page is shown. The static TYPE is the key that recipes and
 * catalysts are attached to.
 */
package net.galsatia.soulreaper.compat.jei;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.util.SoulCombinationRegistry;

/**
 * JEI category for the Fusion Altar — each page shows {@code a + b → result}
 * for a {@link SoulCombinationRegistry.Entry}. Pages are fed by
 * {@link SoulReaperJeiPlugin}.
 */
public class FusionCategory implements IRecipeCategory<SoulCombinationRegistry.Entry> {
    public static final RecipeType<SoulCombinationRegistry.Entry> TYPE =
            RecipeType.create("soulreaper", "fusion_altar", SoulCombinationRegistry.Entry.class);

    private static final int WIDTH = 124;
    private static final int HEIGHT = 28;

    private final IDrawable background;
    private final IDrawable icon;
    /**
     * Slot frame from JEI, 18 by 18 pixels, reused behind all three slots.
     */
    private final IDrawable slot;

    public FusionCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModBlocks.FUSION_ALTAR.get()));
        this.slot = guiHelper.getSlotDrawable();
    }

    public RecipeType<SoulCombinationRegistry.Entry> getRecipeType() { return TYPE; }
    public Component getTitle() { return Component.translatable("gui.soulreaper.jei.fusion_altar"); }
    public IDrawable getBackground() { return background; }
    public IDrawable getIcon() { return icon; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, SoulCombinationRegistry.Entry recipe, IFocusGroup focuses) {
        // Each frame is offset by -1,-1 so the 16-pixel item sits inside the 18-pixel border. The
        // first frame therefore spans x 0 to 17, and the second starts at 24, which leaves the gap
        // where the plus is drawn at x 20.
        builder.addSlot(RecipeIngredientRole.INPUT, 1, 6).setBackground(slot, -1, -1)
                .addItemStack(new ItemStack(recipe.a()));
        builder.addSlot(RecipeIngredientRole.INPUT, 25, 6).setBackground(slot, -1, -1)
                .addItemStack(new ItemStack(recipe.b()));
        builder.addSlot(RecipeIngredientRole.OUTPUT, 101, 6).setBackground(slot, -1, -1)
                .addItemStack(new ItemStack(recipe.result()));
    }

    @Override
    public void draw(SoulCombinationRegistry.Entry recipe, IRecipeSlotsView slots, GuiGraphics graphics,
                     double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        // Both symbols are drawn at y 10, level with the middle of items placed at y 6. The arrow
        // at x 88 falls in the wide gap before the output frame, which starts at x 100.
        graphics.drawString(font, "+", 20, 10, 0x606060, false);
        graphics.drawString(font, "→", 88, 10, 0x606060, false);
    }
}
