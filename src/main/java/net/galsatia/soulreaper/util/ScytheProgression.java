package net.galsatia.soulreaper.util;

import net.minecraft.world.item.ItemStack;
import net.galsatia.soulreaper.components.ModDataComponents;

/**
 * Scythe progression: every soul harvested scales the blade. A scythe levels through
 * <b>3 tiers</b> on its soul count. Tiers add their effect cumulatively.
 *
 * <ul>
 *   <li>tier 1 (25 souls): the sweep cleaves</li>
 *   <li>tier 2 (100 souls): +2 bonus damage</li>
 *   <li>tier 3 (300 souls): the sweep can execute</li>
 * </ul>
 */
public final class ScytheProgression {

    private ScytheProgression() {}

    /** Soul counts at which each tier is reached, index {@code tier - 1}. */
    private static final int[] THRESHOLDS = {25, 100, 300};

    public static int kills(ItemStack scythe) {
        // An unmarked scythe counts as zero souls.
        return scythe.getOrDefault(ModDataComponents.SOUL_KILLS.get(), 0);
    }

    /** Credits one harvested soul to the scythe. */
    public static void record(ItemStack scythe) {
        scythe.set(ModDataComponents.SOUL_KILLS.get(), kills(scythe) + 1);
    }

    /** 0 (fresh) through 3. */
    public static int tier(ItemStack scythe) {
        int k = kills(scythe);
        int t = 0;
        // With 120 souls the first two thresholds pass, giving tier 2.
        for (int threshold : THRESHOLDS) if (k >= threshold) t++;
        return t;
    }

    /** Soul count for the NEXT tier, or {@code -1} once at the cap (drives the tooltip line). */
    public static int nextThreshold(int tier) {
        // Expects a tier from 0 to 3; tier 1 returns 100, tier 3 returns -1.
        return tier < THRESHOLDS.length ? THRESHOLDS[tier] : -1;
    }

    /** Whether the sweep cleaves, from tier 1 on. */
    public static boolean cleaves(int tier) {
        return tier >= 1;
    }

    /** Extra damage: +2 from tier 2 on. */
    public static float bonusDamage(int tier) {
        return tier >= 2 ? 2.0f : 0.0f;
    }

    /** Whether the sweep can execute, from tier 3 on. */
    public static boolean executes(int tier) {
        return tier >= 3;
    }

    /** Translation key for the tooltip line ("tooltip.soulreaper.scythe_tier.N"). */
    public static String tierKey(int tier) {
        // Tier 0 maps to a key too, so a fresh scythe needs its own translation.
        return "tooltip.soulreaper.scythe_tier." + tier;
    }
}
