package net.galsatia.soulreaper.util;

import net.minecraft.ChatFormatting;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.galsatia.soulreaper.components.ModDataComponents;

/**
 * How whole a captured soul is. Stored on the soul item as the SOUL_QUALITY data
 * component (the ordinal); items without it count as {@link #WHOLE}.
 */
public enum SoulQuality {
    /**
     * Declaration order matters, because the ordinal is what gets stored on the item. Reordering
     * changes the quality of existing souls.
     */
    CHIPPED(ChatFormatting.GRAY, 0),
    WHOLE(ChatFormatting.WHITE, 1),
    RADIANT(ChatFormatting.AQUA, 3);

    private static final SoulQuality[] VALUES = values();

    private final ChatFormatting color;
    private final int essenceBonus;

    SoulQuality(ChatFormatting color, int essenceBonus) {
        this.color = color;
        this.essenceBonus = essenceBonus;
    }

    public ChatFormatting color() {
        return color;
    }

    /** Extra essence granted for a soul of this quality. */
    public int essenceBonus() {
        return essenceBonus;
    }

    public String nameKey() {
        return "tooltip.soulreaper.soul_quality." + name().toLowerCase();
    }

    public static SoulQuality of(ItemStack soul) {
        int index = soul.getOrDefault(ModDataComponents.SOUL_QUALITY.get(), WHOLE.ordinal());
        // floorMod wraps any stored index into range, for example -1 becomes RADIANT and 4 becomes
        // WHOLE.
        return VALUES[Math.floorMod(index, VALUES.length)];
    }

    public static void set(ItemStack soul, SoulQuality quality) {
        soul.set(ModDataComponents.SOUL_QUALITY.get(), quality.ordinal());
    }

    /**
     * Roll what a kill yielded. The killer's held scythe tier raises the Radiant chance,
     * and an active reaper ascension adds a further 25%. Chipped is likelier at tier 0.
     */
    public static SoulQuality roll(Player killer, RandomSource random) {
        int tier = ScytheProgression.tier(killer.getMainHandItem());
        // Any tier of 3 or above, or an unexpected negative value, takes the default of 0.55.
        float radiant = switch (tier) {
            case 0 -> 0.03f;
            case 1 -> 0.12f;
            case 2 -> 0.30f;
            default -> 0.55f;
        };
        // With an ascension the chance is capped at 1, so tier 3 gives 0.80.
        if (ReaperAscension.reaperActive(killer)) {
            radiant = Math.min(1f, radiant + 0.25f);
        }
        float roll = random.nextFloat();
        if (roll < radiant) {
            return RADIANT;
        }
        float chipped = tier == 0 ? 0.35f : 0.12f;
        // Chipped takes the top of the range and Radiant the bottom. At tier 3 with an ascension,
        // Radiant covers below 0.80 and Chipped above 0.88, so WHOLE sits between them. If the
        // Radiant chance reached 1, Chipped could never happen.
        return roll > 1f - chipped ? CHIPPED : WHOLE;
    }
}
