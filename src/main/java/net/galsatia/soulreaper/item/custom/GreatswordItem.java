package net.galsatia.soulreaper.item.custom;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

/**
 * The Gravekeeper's Greatsword: slow but crushing, with a soul-siphon on hit. Each hit drains
 * the target's soul, withering it briefly.
 */
public class GreatswordItem extends SwordItem {
    /** 40 ticks is 2 seconds of Wither I; a new hit restarts it rather than adding to it. */
    private static final int SIPHON_TICKS = 40;

    public GreatswordItem(Tier tier, Properties properties) {
        super(tier, properties);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Effects are only applied on the server.
        if (attacker.level() instanceof ServerLevel sl) {
            // Amplifier 0 is Wither I.
            target.addEffect(new MobEffectInstance(MobEffects.WITHER, SIPHON_TICKS, 0));
            // Particles rise from 60% of the target's height: on a 1.8-block player that is 1.08
            // above the feet. That is 8 soul particles spread 0.3 on each axis.
            sl.sendParticles(ParticleTypes.SOUL, target.getX(), target.getY() + target.getBbHeight() * 0.6,
                    target.getZ(), 8, 0.3, 0.3, 0.3, 0.02);
        }
        // The siphon comes first, and the base sword handling still runs on every hit.
        return super.hurtEnemy(stack, target, attacker);
    }
}
