package net.galsatia.soulreaper.util;

import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

/**
 * The strength tier of a soul, derived from the mob it holds via the item id
 * ({@code <mob>_soul}). Mobs not listed here are {@link #LESSER}
 * (see {@link #PRIME_MOBS} and {@link #GREATER_MOBS}).
 */
public enum SoulTier {
    /**
     * Declaration order is the strength order that isAtLeast relies on, so new tiers must go in
     * ascending order.
     */
    LESSER,
    GREATER,
    PRIME;

    /** Boss-level mobs. */
    private static final Set<String> PRIME_MOBS = Set.of(
            "ender_dragon", "wither", "warden", "elder_guardian", "soul_colossus");

    /** Mobs that pose a real fight. */
    private static final Set<String> GREATER_MOBS = Set.of(
            "blaze", "bogged", "breeze", "cave_spider", "creeper", "drowned", "endermite",
            "enderman", "evoker", "ghast", "guardian", "hoglin", "husk", "magma_cube",
            "phantom", "piglin", "piglin_brute", "pillager", "ravager", "shulker",
            "silverfish", "skeleton", "slime", "spider", "stray", "vex", "vindicator",
            "witch", "wither_skeleton", "zoglin", "zombie", "zombie_villager",
            "zombified_piglin", "iron_golem", "snow_golem", "soul_wraith");

    /** Tier of a soul item, from its id; LESSER if it isn't a {@code <mob>_soul} item. */
    public static SoulTier of(Item soulItem) {
        // Items outside the registry get a default key rather than null, so this is not
        // null-checked the way SoulRelease is.
        String path = BuiltInRegistries.ITEM.getKey(soulItem).getPath();
        if (!path.endsWith("_soul")) {
            return LESSER;
        }
        // The mob name is the item path without its suffix, for example "wither_soul" becomes
        // "wither" and gives PRIME.
        return of(path.substring(0, path.length() - "_soul".length()));
    }

    /** Tier of a mob, by its id path. */
    public static SoulTier of(String mob) {
        // PRIME is checked first, so a mob listed in both sets counts as PRIME.
        if (PRIME_MOBS.contains(mob)) {
            return PRIME;
        }
        if (GREATER_MOBS.contains(mob)) {
            return GREATER;
        }
        return LESSER;
    }

    /** Whether this tier is at least as strong as {@code other}. */
    public boolean isAtLeast(SoulTier other) {
        // Reflexive: every tier is at least itself.
        return ordinal() >= other.ordinal();
    }

    public ChatFormatting color() {
        return switch (this) {
            case LESSER -> ChatFormatting.GRAY;
            case GREATER -> ChatFormatting.AQUA;
            case PRIME -> ChatFormatting.LIGHT_PURPLE;
        };
    }

    public String langKey() {
        return "tooltip.soulreaper.soul_tier." + name().toLowerCase();
    }
}
