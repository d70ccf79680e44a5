// Stand-in for JEI's runtime: plain, enough to run this mod without the game.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

// Loads the @JeiPlugin classes, keeps their categories, recipes and catalysts, and lays out a recipe through its category.
public final class JeiRuntime {
    public static final List<IModPlugin> PLUGINS = new ArrayList<>();
    private static final Map<ResourceLocation, IRecipeCategory<?>> CATEGORIES = new LinkedHashMap<>();
    private static final Map<ResourceLocation, List<Object>> RECIPES = new LinkedHashMap<>();
    private static final Map<ResourceLocation, List<ItemStack>> CATALYSTS = new LinkedHashMap<>();

    private JeiRuntime() {}

    public record Slot(RecipeIngredientRole getRole, int x, int y, List<ItemStack> getItemStacks) implements IRecipeSlotsView.IRecipeSlotView {}
    // A laid-out recipe: its slots, and what its category drew (text and items recorded).
    public record Layout(List<Slot> getSlotViews, GuiGraphics graphics) implements IRecipeSlotsView {}

    private record Drawable(int getWidth, int getHeight, ItemStack stack) implements IDrawable {
        public void draw(GuiGraphics graphics, int x, int y) { if (stack != null) graphics.renderItem(stack, x, y); }
    }

    private static final IGuiHelper GUI_HELPER = new IGuiHelper() {
        public IDrawable createBlankDrawable(int width, int height) { return new Drawable(width, height, null); }
        public IDrawable createDrawableItemStack(ItemStack stack) { return new Drawable(16, 16, stack); }
        public IDrawable getSlotDrawable() { return new Drawable(18, 18, null); }
    };

    // Plugins load after the mod, in three passes: categories, then recipes, then catalysts.
    public static void load(Collection<Class<?>> modClasses) throws ReflectiveOperationException {
        for (Class<?> c : modClasses)
            if (c.isAnnotationPresent(JeiPlugin.class)) PLUGINS.add((IModPlugin) c.getDeclaredConstructor().newInstance());
        IRecipeCategoryRegistration categories = new IRecipeCategoryRegistration() {
            public void addRecipeCategories(IRecipeCategory<?>... added) {
                for (IRecipeCategory<?> category : added) {
                    ResourceLocation uid = category.getRecipeType().getUid();
                    if (CATEGORIES.putIfAbsent(uid, category) != null) throw new IllegalStateException("Duplicate recipe category " + uid);
                    RECIPES.put(uid, new ArrayList<>());
                    CATALYSTS.put(uid, new ArrayList<>());
                }
            }
            public mezz.jei.api.helpers.IJeiHelpers getJeiHelpers() { return () -> GUI_HELPER; }
        };
        IRecipeRegistration recipes = new IRecipeRegistration() {
            public <T> void addRecipes(RecipeType<T> type, List<T> added) {
                for (T recipe : added) if (!type.getRecipeClass().isInstance(recipe)) throw new IllegalArgumentException(recipe + " is not a " + type.getRecipeClass());
                known(RECIPES, type).addAll(added);
            }
        };
        IRecipeCatalystRegistration catalysts = (stack, types) -> { for (RecipeType<?> type : types) known(CATALYSTS, type).add(stack); };
        for (IModPlugin plugin : PLUGINS) plugin.registerCategories(categories);
        for (IModPlugin plugin : PLUGINS) plugin.registerRecipes(recipes);
        for (IModPlugin plugin : PLUGINS) plugin.registerRecipeCatalysts(catalysts);
    }

    private static <V> List<V> known(Map<ResourceLocation, List<V>> map, RecipeType<?> type) {
        List<V> list = map.get(type.getUid());
        if (list == null) throw new IllegalArgumentException("No recipe category registered for " + type.getUid());
        return list;
    }

    @SuppressWarnings("unchecked")
    public static <T> IRecipeCategory<T> category(RecipeType<T> type) { return (IRecipeCategory<T>) CATEGORIES.get(type.getUid()); }
    public static Collection<IRecipeCategory<?>> categories() { return CATEGORIES.values(); }
    @SuppressWarnings("unchecked")
    public static <T> List<T> recipes(RecipeType<T> type) { return (List<T>) known(RECIPES, type); }
    public static List<ItemStack> catalysts(RecipeType<?> type) { return known(CATALYSTS, type); }

    // The category places the slots, then draws over its background; slot items are drawn where placed.
    public static <T> Layout layout(RecipeType<T> type, T recipe) {
        IRecipeCategory<T> category = category(type);
        List<Slot> slots = new ArrayList<>();
        IRecipeLayoutBuilder builder = (role, x, y) -> {
            Slot slot = new Slot(role, x, y, new ArrayList<>());
            slots.add(slot);
            return new IRecipeSlotBuilder() {
                public IRecipeSlotBuilder addItemStack(ItemStack stack) { slot.getItemStacks().add(stack); return this; }
                // The background given for a slot is dropped, so it is never drawn. JEI draws it
                // under the slot.
                public IRecipeSlotBuilder setBackground(IDrawable background, int dx, int dy) { return this; }
            };
        };
        // The recipe is always laid out with an empty focus group. In JEI, an ingredient the user
        // looks up becomes the focus passed here.
        category.setRecipe(builder, recipe, IFocusGroup.EMPTY);
        Layout layout = new Layout(slots, new GuiGraphics(category.getWidth(), category.getHeight()));
        // Only the first stack of each slot is drawn. JEI cycles a slot that holds several stacks
        // through them over time.
        for (Slot slot : slots) if (!slot.getItemStacks().isEmpty()) layout.graphics().renderItem(slot.getItemStacks().get(0), slot.x(), slot.y());
        category.draw(recipe, layout, layout.graphics(), 0, 0);
        return layout;
    }
}
