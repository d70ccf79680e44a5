/*
 * Lays out a JEI page for one soul ritual view. The required souls become input slots, the essence
 * cost becomes a catalyst stack of Soul Essence, and the view's icon is shown as the output.
 * setRecipe turns each mob key into an item through soulItem, and draw writes the ritual's
 * translated name beside the essence slot on a blank 150 by 54 background.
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

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.registries.DeferredItem;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.util.RitualRegistry;

/**
 * JEI category for Soul Rituals — each page shows the required souls, the essence
 * cost, and the ritual's icon as output. Pages come from {@link RitualRegistry#views()}.
 */
public class RitualCategory implements IRecipeCategory<RitualRegistry.View> {
    public static final RecipeType<RitualRegistry.View> TYPE =
            RecipeType.create("soulreaper", "ritual", RitualRegistry.View.class);

    private static final int WIDTH = 150;
    private static final int HEIGHT = 54;

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable slot;

    public RitualCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModBlocks.SOUL_PEDESTAL.get()));
        this.slot = guiHelper.getSlotDrawable();
    }

    public RecipeType<RitualRegistry.View> getRecipeType() { return TYPE; }
    public Component getTitle() { return Component.translatable("gui.soulreaper.jei.ritual"); }
    public IDrawable getBackground() { return background; }
    public IDrawable getIcon() { return icon; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RitualRegistry.View recipe, IFocusGroup focuses) {
        // Required souls, packed 8 wide on the top rows.
        int i = 0;
        for (String mob : recipe.souls()) {
            // Souls fill rows of eight, 18 pixels apart. For example, the tenth soul (i = 9) goes
            // to column 1, row 1, at (19, 19).
            int x = 1 + (i % 8) * 18;
            int y = 1 + (i / 8) * 18;
            builder.addSlot(RecipeIngredientRole.INPUT, x, y).setBackground(slot, -1, -1)
                    .addItemStack(new ItemStack(soulItem(mob)));
            i++;
        }
        // The essence cost is used as the stack count, so the slot shows it as a number. A cost of
        // zero or less gives an empty ItemStack.
        builder.addSlot(RecipeIngredientRole.CATALYST, 1, 36).setBackground(slot, -1, -1)
                .addItemStack(new ItemStack(ModItems.SOUL_ESSENCE.get(), recipe.essenceCost()));
        // The output sits at the right edge; its frame at x 130 ends inside the 150-pixel width.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 131, 18).setBackground(slot, -1, -1)
                .addItemStack(recipe.icon());
    }

    @Override
    public void draw(RitualRegistry.View recipe, IRecipeSlotsView slots, GuiGraphics graphics,
                     double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        // The name sits at x 22, just right of the essence slot frame, which spans x 0 to 17 on
        // the bottom row. The DARK_PURPLE style on the component sets its colour.
        graphics.drawString(font, Component.translatable(recipe.nameKey()).withStyle(ChatFormatting.DARK_PURPLE),
                22, 40, 0x5A2A6A, false);
    }

    /** The soul item for a mob key: the mapped soul, else {@code soulreaper:<mob>_soul}
     *  from the item registry, else the generic Soul Essence. */
    private static Item soulItem(String mob) {
        // Lookup order is the mob-to-soul map first, then the item registry, then Soul Essence.
        // For example, a key missing from the map such as "zombie" is next tried as
        // soulreaper:zombie_soul.
        DeferredItem<Item> di = ModItems.SOULS_BY_MOB.get(mob);
        if (di != null) return di.get();
        Item byName = BuiltInRegistries.ITEM.get(
                ResourceLocation.fromNamespaceAndPath("soulreaper", mob + "_soul"));
        // The item registry returns air for an unknown id rather than null, so comparing against
        // Items.AIR detects that no soul item exists.
        return byName != Items.AIR
                ? byName
                : ModItems.SOUL_ESSENCE.get();
    }
}
