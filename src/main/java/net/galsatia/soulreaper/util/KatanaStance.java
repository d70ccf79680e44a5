package net.galsatia.soulreaper.util;

import net.minecraft.world.item.ItemStack;
import net.galsatia.soulreaper.components.ModDataComponents;

/**
 * Katana stance. The selected stance is a single int on the katana; every
 * stance path reads it back here so they can't drift apart.
 */
public enum KatanaStance {
    /** Default stance. */
    IAI,
    FLOW,
    GARDE;

    /**
     * Cached because values() copies the array on every call.
     */
    private static final KatanaStance[] VALUES = values();

    public static KatanaStance of(ItemStack katana) {
        int i = katana.getOrDefault(ModDataComponents.KATANA_STANCE.get(), 0);
        // floorMod keeps out-of-range or negative stored values valid: 4 gives FLOW and -1 gives
        // GARDE.
        return VALUES[Math.floorMod(i, VALUES.length)];
    }

    /** Flip to the next stance, persist it, and return it. */
    public static KatanaStance cycle(ItemStack katana) {
        // Wraps GARDE back to IAI; saves the ordinal, so reordering constants changes existing
        // katanas' stances.
        KatanaStance next = VALUES[(of(katana).ordinal() + 1) % VALUES.length];
        katana.set(ModDataComponents.KATANA_STANCE.get(), next.ordinal());
        return next;
    }

    /** Draw-cut delay in ticks: IAI is quicker than the other stances. */
    public int drawCutDelay() {
        return this == IAI ? 22 : 40;
    }

    /** Draw-cut strike bonus: higher for IAI. */
    public float drawCutBonus() {
        return this == IAI ? 7.0F : 4.0F;
    }

    /** Draw-cut executes wounded targets: IAI bites below 30%. */
    public float drawCutExecuteFraction() {
        // 0 turns executes off for FLOW and GARDE.
        return this == IAI ? 0.30F : 0.0F;
    }

    public String nameKey() {
        // Lowercased enum name picks the lang key, so renaming a constant needs new translations.
        return "message.soulreaper.katana.stance." + name().toLowerCase();
    }

    public String tipKey() {
        return "tooltip.soulreaper.katana.stance." + name().toLowerCase();
    }
}
