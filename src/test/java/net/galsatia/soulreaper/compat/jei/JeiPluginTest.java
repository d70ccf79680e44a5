/*
 * Queries the JEI runtime set up by the host to check what the mod's plugin registered: its two
 * categories in order, the fusion and ritual recipe lists, and their catalysts. Recipes are then
 * laid out through the runtime. The slot helper reads each slot's first ingredient by role, so
 * inputs, outputs and the essence cost can be compared as item lists. Fusion recipes must match
 * the soul combination registry's explicit recipes as a set, and rituals must follow the ritual
 * registry's view order.
 */
package net.galsatia.soulreaper.compat.jei;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.util.RitualRegistry;
import net.galsatia.soulreaper.util.SoulCombinationRegistry;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import mezz.jei.api.recipe.RecipeIngredientRole;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.JeiRuntime;
import standin.Host;

class JeiPluginTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Reduces stacks to their items, so counts are ignored.
     */
    private static List<Item> items(List<ItemStack> stacks) { return stacks.stream().map(ItemStack::getItem).toList(); }
    /**
     * Keeps the slots of one role in layout order and takes the first stack of each, so a slot
     * holding several ingredients is seen by its first.
     */
    private static List<Item> slot(JeiRuntime.Layout layout, RecipeIngredientRole role) {
        return layout.getSlotViews().stream().filter(s -> s.getRole() == role).map(s -> s.getItemStacks().get(0).getItem()).toList();
    }

    @Test
    void pluginFillsFusionAndRitualCategoriesWithCatalysts() {
        assertTrue(JeiRuntime.PLUGINS.stream().anyMatch(p -> p instanceof SoulReaperJeiPlugin));
        assertEquals(List.of(FusionCategory.TYPE.getUid(), RitualCategory.TYPE.getUid()), JeiRuntime.categories().stream().map(c -> c.getRecipeType().getUid()).toList());
        List<SoulCombinationRegistry.Entry> fusions = JeiRuntime.recipes(FusionCategory.TYPE);
        assertTrue(fusions.size() > 50);
        // Compared as sets: JEI's order may differ from the registry's, but no recipe may be
        // missing or extra.
        assertEquals(new HashSet<>(SoulCombinationRegistry.explicitRecipes()), new HashSet<>(fusions));
        assertEquals(7, JeiRuntime.recipes(RitualCategory.TYPE).size());
        // Ritual order must match the registry's views one to one, compared by name key.
        assertEquals(RitualRegistry.views().stream().map(RitualRegistry.View::nameKey).toList(),
                JeiRuntime.recipes(RitualCategory.TYPE).stream().map(RitualRegistry.View::nameKey).toList());
        assertEquals(List.of(ModBlocks.FUSION_ALTAR.get().asItem()), items(JeiRuntime.catalysts(FusionCategory.TYPE)));
        // Fusion lists only the altar as catalyst; rituals list the altar, then the pedestal.
        assertEquals(List.of(ModBlocks.FUSION_ALTAR.get().asItem(), ModBlocks.SOUL_PEDESTAL.get().asItem()), items(JeiRuntime.catalysts(RitualCategory.TYPE)));
    }

    @Test
    void layingOutRecipesPutsSoulsResultAndEssenceCostInSlots() {
        SoulCombinationRegistry.Entry pickaxe = JeiRuntime.recipes(FusionCategory.TYPE).stream()
                .filter(e -> e.result() == ModItems.SOUL_PICKAXE.get()).findFirst().orElseThrow();
        JeiRuntime.Layout fusion = JeiRuntime.layout(FusionCategory.TYPE, pickaxe);
        assertEquals(List.of(ModItems.ZOMBIE_SOUL.get(), ModItems.ENDERMAN_SOUL.get()), slot(fusion, RecipeIngredientRole.INPUT));
        assertEquals(List.of(ModItems.SOUL_PICKAXE.get()), slot(fusion, RecipeIngredientRole.OUTPUT));
        // The fusion layout draws exactly two texts: "+" between the souls and "→" before the
        // result.
        assertEquals(List.of("+", "→"), fusion.graphics().texts.stream().map(GuiGraphics.Text::text).toList());
        // A vanilla result sits in the output slot the same way.
        SoulCombinationRegistry.Entry star = JeiRuntime.recipes(FusionCategory.TYPE).stream().filter(e -> e.result() == Items.NETHER_STAR).findFirst().orElseThrow();
        assertEquals(List.of(Items.NETHER_STAR), slot(JeiRuntime.layout(FusionCategory.TYPE, star), RecipeIngredientRole.OUTPUT));

        List<RitualRegistry.View> rites = JeiRuntime.recipes(RitualCategory.TYPE);
        // Indices 0 and 3 pick the two rites from the registry order checked in the test above.
        RitualRegistry.View colossus = rites.get(0), unbinding = rites.get(3);
        JeiRuntime.Layout summon = JeiRuntime.layout(RitualCategory.TYPE, colossus);
        Item warden = ModItems.SOULS_BY_MOB.get("warden").get();
        assertEquals(List.of(warden, warden, warden, warden), slot(summon, RecipeIngredientRole.INPUT));
        // The essence cost sits in a catalyst-role slot, and its stack count carries the view's
        // essenceCost.
        ItemStack cost = summon.getSlotViews().stream().filter(s -> s.getRole() == RecipeIngredientRole.CATALYST).findFirst().orElseThrow().getItemStacks().get(0);
        assertSame(ModItems.SOUL_ESSENCE.get(), cost.getItem());
        assertEquals(colossus.essenceCost(), cost.getCount());
        assertEquals(List.of(ModItems.SOULS_BY_MOB.get("soul_colossus").get()), slot(summon, RecipeIngredientRole.OUTPUT));
        assertTrue(summon.graphics().texts.stream().anyMatch(t -> t.y() == 40));
        // A rite with no icon mob shows Soul Essence as its result; its eight souls fill two kinds of input.
        JeiRuntime.Layout unbind = JeiRuntime.layout(RitualCategory.TYPE, unbinding);
        assertEquals(List.of(ModItems.SOUL_ESSENCE.get()), slot(unbind, RecipeIngredientRole.OUTPUT));
        assertEquals(List.of(warden, warden, ModItems.SOULS_BY_MOB.get("wither").get(), ModItems.SOULS_BY_MOB.get("wither").get()), slot(unbind, RecipeIngredientRole.INPUT));
    }
}
