/*
 * Checks the creative tabs. The mod's own tab must list every mod item once, plus the draught in
 * its plain and tuned forms. The display items of seven vanilla tabs must equal exact lists of mod
 * items in a set order. Display items are read straight from each tab, so these checks also cover
 * the order in which items were added.
 */
package net.galsatia.soulreaper.item;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.components.ModDataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class CreativeTabsTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Gives the item of each displayed stack in display order, keeping duplicates so they can be
     * counted.
     */
    private static List<Item> items(CreativeModeTab tab) { return tab.getDisplayItems().stream().map(ItemStack::getItem).toList(); }
    /**
     * Turns item holders and blocks into their items, keeping the argument order, for comparison
     * with a tab's list.
     */
    private static List<Item> items(ItemLike... like) { return java.util.Arrays.stream(like).map(ItemLike::asItem).toList(); }

    @Test
    void modTabListsEveryItemAndTheTunedDraughts() {
        // Finds the mod's own tab by its registry id; both its icon and its first entry must be
        // the scythe.
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("soulreaper", "fusion_altar_tab"));
        List<ItemStack> shown = tab.getDisplayItems();
        assertSame(ModItems.SOUL_SCYTHE.get(), tab.getIconItem().getItem());
        assertSame(ModItems.SOUL_SCYTHE.get(), shown.get(0).getItem());
        // Every item and block item of the mod is shown.
        List<Item> mine = BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("soulreaper")).map(BuiltInRegistries.ITEM::get).toList();
        assertTrue(items(tab).containsAll(mine));
        // The harvester block's item must be shown too.
        assertTrue(items(tab).contains(ModBlocks.SOUL_HARVESTER.get().asItem()));
        // The draught once plain, then tuned to six souls and "undoing", in that order.
        List<String> draughts = shown.stream().filter(s -> s.is(ModItems.SOUL_DRAUGHT.get()))
                .map(s -> s.getOrDefault(ModDataComponents.DRAUGHT_SOUL.get(), "")).toList();
        assertEquals(List.of("", "blaze", "warden", "enderman", "bee", "rabbit", "dolphin", "undoing"), draughts);
        // No stack twice (the game refuses one added twice to a tab).
        for (int i = 0; i < shown.size(); i++)
            for (int j = i + 1; j < shown.size(); j++) assertFalse(ItemStack.isSameItemSameComponents(shown.get(i), shown.get(j)), shown.get(i) + " twice");
        // addCreative leaves the mod's own tab alone: each item just once, as the generator added it.
        Map<Item, Long> counts = items(tab).stream().filter(i -> i != ModItems.SOUL_DRAUGHT.get()).collect(Collectors.groupingBy(i -> i, Collectors.counting()));
        // The draught is left out of this count, since it appears once for each tuning.
        assertTrue(counts.values().stream().allMatch(c -> c == 1));
    }

    @Test
    void sevenVanillaTabsGetTheModsAdditions() {
        CreativeModeTab tools = BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.TOOLS_AND_UTILITIES.location());
        // An exact list: the tab must hold these items in this order and nothing else.
        assertEquals(items(ModItems.SOUL_SCYTHE, ModItems.SOUL_PICKAXE, ModItems.SOUL_SHOVEL, ModItems.SOUL_AXE, ModItems.SOUL_BOW,
                ModItems.SOUL_VESSEL, ModItems.SOUL_AMULET, ModItems.MUSIC_DISC_HOLLOW), items(tools));
        // The scythe and the bow are in both Tools and Combat.
        assertEquals(items(ModItems.SOUL_SCYTHE, ModItems.SOUL_BOW, ModItems.SOUL_HELMET, ModItems.SOUL_CHESTPLATE, ModItems.SOUL_LEGGINGS,
                ModItems.SOUL_BOOTS), items(BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.COMBAT.location())));
        List<Item> ingredients = items(BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.INGREDIENTS.location()));
        // Ingredients hold every soul in ALL_SOULS order, followed by four more items.
        assertEquals(ModItems.ALL_SOULS.size() + 4, ingredients.size());
        assertEquals(ModItems.ALL_SOULS.stream().map(s -> (Item) s.get()).toList(), ingredients.subList(0, ModItems.ALL_SOULS.size()));
        assertEquals(items(ModItems.ANCIENT_SOUL, ModItems.CRYSTALLINE_SOUL, ModItems.SOUL_ESSENCE, ModItems.REAPER_HEART),
                ingredients.subList(ModItems.ALL_SOULS.size(), ingredients.size()));
        assertEquals(items(ModBlocks.FUSION_ALTAR, ModBlocks.SOUL_FORGE, ModBlocks.SOUL_CRUCIBLE, ModBlocks.SOUL_PEDESTAL, ModBlocks.THRONG_PC),
                items(BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.FUNCTIONAL_BLOCKS.location())));
        // Only the number of building blocks is checked: nine.
        assertEquals(9, items(BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.BUILDING_BLOCKS.location())).size());
        assertEquals(items(ModBlocks.SOUL_VEIN, ModBlocks.DEPLETED_SOUL_VEIN), items(BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.NATURAL_BLOCKS.location())));
        // Eight eggs: the Soulmonger's and the Reaper's are only in the mod's own tab.
        List<Item> eggs = items(BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.SPAWN_EGGS.location()));
        // Exactly eight eggs, and neither of the two named eggs among them.
        assertEquals(8, eggs.size());
        assertFalse(eggs.contains(ModItems.SOULMONGER_SPAWN_EGG.get()) || eggs.contains(ModItems.REAPER_SPAWN_EGG.get()));
    }
}
