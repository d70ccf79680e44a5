/*
 * Defines a JEI recipe page that shows one soul fusion entry as two input items, a plus sign and
 * an arrow pointing at the result. JEI calls setRecipe to place the three item slots from the
 * entry's a, b and result, then calls draw to paint the symbols over a blank 116 by 36 background.
 * Recipes added under TYPE are the ones that appear on this page.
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

public class FusionAltarCategory implements IRecipeCategory<SoulCombinationRegistry.Entry> {
    public static final RecipeType<SoulCombinationRegistry.Entry> TYPE =
            RecipeType.create("soulreaper", "fusion_altar", SoulCombinationRegistry.Entry.class);

    /**
     * Page size in pixels; the blank background is built at this size and getWidth and getHeight
     * report the same values, so every slot and symbol position below has to stay inside it.
     */
    private static final int WIDTH = 116, HEIGHT = 36;
    private final IDrawable icon;
    private final IDrawable background;

    public FusionAltarCategory(IGuiHelper helper) {
        this.icon = helper.createDrawableItemStack(new ItemStack(ModBlocks.FUSION_ALTAR));
        this.background = helper.createBlankDrawable(WIDTH, HEIGHT);
    }

    public IDrawable getBackground() { return background; }
    public RecipeType<SoulCombinationRegistry.Entry> getRecipeType() { return TYPE; }
    public Component getTitle() { return Component.translatable("block.soulreaper.fusion_altar"); }
    public IDrawable getIcon() { return icon; }
    public int getWidth() { return WIDTH; }
    public int getHeight() { return HEIGHT; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, SoulCombinationRegistry.Entry recipe, IFocusGroup focuses) {
        // The two inputs sit 22 pixels apart at y 10 and have no slot frame; the output at x 92
        // leaves room for the arrow drawn at x 58.
        builder.addSlot(RecipeIngredientRole.INPUT, 4, 10).addItemStack(new ItemStack(recipe.a()));
        builder.addSlot(RecipeIngredientRole.INPUT, 26, 10).addItemStack(new ItemStack(recipe.b()));
        builder.addSlot(RecipeIngredientRole.OUTPUT, 92, 10).addItemStack(new ItemStack(recipe.result()));
    }

    @Override
    public void draw(SoulCombinationRegistry.Entry recipe, IRecipeSlotsView slots, GuiGraphics graphics,
                     double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        // The plus at x 21 falls in the gap just left of the second input at x 26, and both
        // symbols at y 14 sit near the middle of the 16-pixel items placed at y 10.
        graphics.drawString(font, "+", 21, 14, 0xFF555555, false);
        graphics.drawString(font, "➔", 58, 14, 0xFF39D0D8, false);
    }
}
