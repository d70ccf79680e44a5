/*
 * Checks SoulTier in two ways. of maps an item to a tier by the mob it names: wither gives PRIME,
 * creeper GREATER and pig LESSER, and an item that is not a mob soul gives LESSER. isAtLeast
 * compares tiers by strength and counts an equal tier as reaching it.
 */
package net.galsatia.soulreaper.util;

import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.item.ModItems;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class SoulTierTest {
    @BeforeAll
    static void load() { Host.start("client"); }

    @Test
    void tierComesFromTheSoulItemsMob() {
        assertEquals(SoulTier.PRIME, SoulTier.of(ModItems.SOULS_BY_MOB.get("wither").get()));
        assertEquals(SoulTier.GREATER, SoulTier.of(ModItems.CREEPER_SOUL.get()));
        assertEquals(SoulTier.LESSER, SoulTier.of(ModItems.PIG_SOUL.get()));
        // Not a <mob>_soul item at all.
        assertEquals(SoulTier.LESSER, SoulTier.of(Items.EMERALD));
        // Soul essence is a mod item but names no mob, so it takes the LESSER default.
        assertEquals(SoulTier.LESSER, SoulTier.of(ModItems.SOUL_ESSENCE.get()));
    }

    @Test
    void isAtLeastFollowsStrengthOrder() {
        assertTrue(SoulTier.PRIME.isAtLeast(SoulTier.GREATER));
        assertTrue(SoulTier.GREATER.isAtLeast(SoulTier.GREATER));
        assertFalse(SoulTier.LESSER.isAtLeast(SoulTier.GREATER));
    }
}
