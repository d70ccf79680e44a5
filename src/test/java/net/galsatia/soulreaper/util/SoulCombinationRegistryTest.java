/*
 * Checks SoulCombinationRegistry lookups. Pig and salmon souls give the slig egg whichever comes
 * first, while an unlisted pair or a null input gives null. Two of the same soul fall back to that
 * mob's spawn egg unless an explicit pair such as cow with cow is registered. Host.start loads the
 * registries once, before any test runs.
 */
package net.galsatia.soulreaper.util;

import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.item.ModItems;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class SoulCombinationRegistryTest {
    @BeforeAll
    static void load() { Host.start("client"); }

    @Test
    void codeDefaultsMatchInEitherOrder() {
        assertEquals(ModItems.SLIG_SPAWN_EGG.get(), SoulCombinationRegistry.getCombinationResult(ModItems.PIG_SOUL.get(), ModItems.SALMON_SOUL.get()));
        // Swapping the arguments must return the same egg, so the lookup does not depend on order.
        assertEquals(ModItems.SLIG_SPAWN_EGG.get(), SoulCombinationRegistry.getCombinationResult(ModItems.SALMON_SOUL.get(), ModItems.PIG_SOUL.get()));
        // Creeper with zombie is a mixed pair with no entry, so there is no same-soul fallback and
        // the result is null.
        assertNull(SoulCombinationRegistry.getCombinationResult(ModItems.CREEPER_SOUL.get(), ModItems.ZOMBIE_SOUL.get()));
        // A null first soul must give null instead of throwing.
        assertNull(SoulCombinationRegistry.getCombinationResult(null, ModItems.ZOMBIE_SOUL.get()));
    }

    @Test
    void sameSoulFallsBackToSpawnEggUnlessAnExplicitPairExists() {
        // zombie + zombie has no recipe: the mob's own spawn egg; cow + cow is explicit: leather.
        assertFalse(SoulCombinationRegistry.hasExplicit(ModItems.ZOMBIE_SOUL.get(), ModItems.ZOMBIE_SOUL.get()));
        // The vanilla egg is resolved by id in the minecraft namespace and compared by identity
        // with the lookup's result.
        assertEquals(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("zombie_spawn_egg")), SoulCombinationRegistry.getCombinationResult(ModItems.ZOMBIE_SOUL.get(), ModItems.ZOMBIE_SOUL.get()));
        assertEquals(Items.LEATHER, SoulCombinationRegistry.getCombinationResult(ModItems.COW_SOUL.get(), ModItems.COW_SOUL.get()));
        // A mob of the mod's own has its egg in the soul's namespace.
        assertEquals(ModItems.MOTE_SPAWN_EGG.get(), SoulCombinationRegistry.getCombinationResult(ModItems.SOULS_BY_MOB.get("mote").get(), ModItems.SOULS_BY_MOB.get("mote").get()));
    }
}
