package net.galsatia.soulreaper.util;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.slf4j.Logger;

/**
 * Holds explicit fusions in a static map; reloadWithDatapack clears and rebuilds it, so entries
 * registered outside that path are lost on the next reload.
 */
public class SoulCombinationRegistry {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Map<Combination, Item> COMBINATIONS = new HashMap<>();

    /** A fusion recipe: a + b = result. */
    public record Entry(Item a, Item b, Item result) {}

    private static Runnable defaultsInstaller = () -> {};

    /** Installs the code defaults; rerun before datapack entries on every reload. */
    public static void setDefaultsInstaller(Runnable installer) {
        defaultsInstaller = installer;
    }

    /**
     * Rebuilds the whole fusion table from the code defaults plus the given
     * datapack entries. Entries with a missing item are skipped.
     */
    public static void reloadWithDatapack(List<Entry> datapackEntries) {
        COMBINATIONS.clear();
        // Defaults go in first, so a datapack entry for the same pair, in either order, overrides
        // the code default.
        defaultsInstaller.run();
        for (Entry e : datapackEntries) {
            // Skipped entries still count in the datapack total logged below.
            if (e.a() == null || e.b() == null || e.result() == null) continue; // item id didn't resolve
            COMBINATIONS.put(new Combination(e.a(), e.b()), e.result());
        }
        LOGGER.info("[soulreaper] {} soul fusions loaded ({} from datapacks)",
                COMBINATIONS.size(), datapackEntries.size());
    }

    public static void registerCombination(Item soul1, Item soul2, Item result) {
        if (soul1 == null || soul2 == null || result == null) {
            throw new IllegalArgumentException("Cannot register null items");
        }
        COMBINATIONS.put(new Combination(soul1, soul2), result);
        LOGGER.debug("[soulreaper] registered fusion #{}: {} + {} = {}",
                COMBINATIONS.size(), soul1, soul2, result);
    }

    public static Item getCombinationResult(Item soul1, Item soul2) {
        if (soul1 == null || soul2 == null) return null;
        Item explicit = COMBINATIONS.get(new Combination(soul1, soul2));
        if (explicit != null) return explicit;
        // Identical souls without an explicit recipe fall back to that mob's spawn egg.
        if (soul1 == soul2) {
            Item egg = spawnEggFor(soul1);
            if (egg != null) return egg;
        }
        return null;
    }

    /** Snapshot of every explicitly-registered recipe. */
    public static List<Entry> explicitRecipes() {
        List<Entry> out = new ArrayList<>(COMBINATIONS.size());
        COMBINATIONS.forEach((c, r) -> out.add(new Entry(c.soul1(), c.soul2(), r)));
        return out;
    }

    /** Whether this exact pair has an explicit (non-egg-rule) registered fusion. */
    public static boolean hasExplicit(Item a, Item b) {
        return COMBINATIONS.containsKey(new Combination(a, b));
    }

    /** "<mob>_soul" → that mob's spawn egg, or null if there isn't one
     *  or this isn't a *_soul item. */
    private static Item spawnEggFor(Item soul) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(soul);
        if (id == null || !id.getPath().endsWith("_soul")) return null;
        String mob = id.getPath().substring(0,
                id.getPath().length() - "_soul".length());
        // Look for the egg in the vanilla namespace first, then the soul's own.
        for (String namespace : new String[] {"minecraft", id.getNamespace()}) {
            ResourceLocation eggId = ResourceLocation.fromNamespaceAndPath(namespace, mob + "_spawn_egg");
            // An unknown id resolves to air in this registry, so comparing to AIR is the existence
            // check.
            if (BuiltInRegistries.ITEM.get(eggId) != Items.AIR) {
                return BuiltInRegistries.ITEM.get(eggId);
            }
        }
        return null;
    }

    private record Combination(Item soul1, Item soul2) {
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Combination that = (Combination) o;
            // Order doesn't matter — soul1:soul2 == soul2:soul1.
            return (soul1 == that.soul1 && soul2 == that.soul2)
                    || (soul1 == that.soul2 && soul2 == that.soul1);
        }

        @Override
        public int hashCode() {
            // Order-independent, consistent with the identity-based equals().
            return System.identityHashCode(soul1) + System.identityHashCode(soul2);
        }
    }
}
