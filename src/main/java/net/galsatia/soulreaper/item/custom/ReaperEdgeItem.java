package net.galsatia.soulreaper.item.custom;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

/**
 * The Reaper's Edge, dropped by The Reaper: a lifesteal blade, every blow feeds the wielder a
 * little health.
 */
public class ReaperEdgeItem extends SwordItem {
    /** Health returned per hit: half a heart, whatever damage the blow dealt. */
    private static final float LIFESTEAL = 1.0f;

    public ReaperEdgeItem(Tier tier, Properties properties) {
        super(tier, properties);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Healing is only applied on the server; heal does nothing for a dead wielder.
        if (attacker.level() instanceof ServerLevel sl) {
            // The flat 1.0 does not depend on the damage dealt, and healing never goes past the
            // wielder's maximum health.
            attacker.heal(LIFESTEAL);
            // Four soul-fire flames rise around the wielder's chest, one block above the feet.
            sl.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, attacker.getX(), attacker.getY() + 1.0,
                    attacker.getZ(), 4, 0.3, 0.4, 0.3, 0.01);
        }
        // The heal comes first, and the base sword handling still runs on every hit.
        return super.hurtEnemy(stack, target, attacker);
    }
}
