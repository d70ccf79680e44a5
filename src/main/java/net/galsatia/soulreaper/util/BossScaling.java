package net.galsatia.soulreaper.util;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Shared boss stat scaling: multiplies base max health and attack damage, so
 * bosses get consistent stats from one place.
 */
public final class BossScaling {
    private BossScaling() {}

    /**
     * Scale a boss's HP and melee damage, then top itself up.
     *
     * @param healthMult HP multiplier (2.0 = twice as tanky).
     * @param damageMult base attack-damage multiplier.
     */
    public static void scale(LivingEntity entity, double healthMult, double damageMult) {
        // Attribute bases are server state; scaling on the client too would apply the multiplier
        // twice.
        if (entity.level().isClientSide()) return;
        apply(entity, Attributes.MAX_HEALTH, healthMult);
        apply(entity, Attributes.ATTACK_DAMAGE, damageMult);
        // Done after both changes so the boss spawns at its new, full maximum rather than at its
        // old health.
        entity.setHealth(entity.getMaxHealth());
    }

    /**
     * Multiplies the base value, so calling scale twice on one entity compounds (2.0 twice gives
     * 4x).
     */
    private static void apply(LivingEntity entity, Holder<Attribute> attr, double mult) {
        // A multiplier of exactly 1.0 leaves the base untouched.
        if (mult == 1.0) return;
        AttributeInstance inst = entity.getAttribute(attr);
        // Entities without the attribute (for example no attack damage) are skipped silently.
        if (inst != null) inst.setBaseValue(inst.getBaseValue() * mult);
    }
}
