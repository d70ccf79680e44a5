package net.galsatia.soulreaper.entity.custom;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The Soul Wisp — a small, glowing flicker of soul that haunts dark places and
 * that the Gravekeeper and the Reaper call up as minions. Frail alone, it nips at
 * players and leaves them lit up for the bosses.
 */
public class SoulWispEntity extends Monster {

    /**
     * Killing one drops 2 experience.
     */
    public SoulWispEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.xpReward = 2;
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win when goals compete, so staying afloat in water comes before attacking
        // or wandering.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // 1.2 is a multiplier on its movement speed while it chases; false means it drops the
        // chase once it loses sight of the target.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.2, false));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        // Whatever hurt it is targeted ahead of the nearest player.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // True means a player must be in line of sight before it is picked as a target.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // 6 health is three hearts; 2 attack damage is one heart a nip.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 6.0)
                .add(Attributes.ATTACK_DAMAGE, 2.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.FOLLOW_RANGE, 24.0);
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        boolean hit = super.doHurtTarget(target);
        // A landed nip makes the target glow for five seconds.
        if (hit && target instanceof LivingEntity le) {
            // Amplifier 0 is Glowing I.
            le.addEffect(new MobEffectInstance(MobEffects.GLOWING, 100, 0));
        }
        return hit;
    }

    /** It floats, so it takes no fall damage. */
    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) { return false; }
}
