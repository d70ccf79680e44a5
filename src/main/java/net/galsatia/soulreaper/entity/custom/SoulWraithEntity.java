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
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The Soul Wraith — a hooded shade that drifts through The Hollow, rides in on
 * Soul Storms, answers a heavy soul debt and is called up by the Reaper. It hunts
 * players in melee, and its touch withers.
 */
public class SoulWraithEntity extends Monster {

    /**
     * Killing one drops 8 experience.
     */
    public SoulWraithEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.xpReward = 8;
    }

    /**
     * The melee goal marks the wraith aggressive while it fights, which is what makes the model
     * reach its arms forward.
     */
    @Override
    protected void registerGoals() {
        // Lower numbers win when goals compete, so staying afloat in water comes before attacking
        // or wandering.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // 1.1 is a multiplier on its movement speed while it chases; false means it gives up once
        // it loses sight of the target.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.1, false));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.9));
        // When nothing higher is running, it turns to watch players within 12 blocks.
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 12.0f));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        // Whatever hurt it is targeted ahead of the nearest player.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // 30 health is fifteen hearts, five times a wisp's; 0.28 speed makes it a little slower
        // than a wisp, and it notices players 32 blocks away.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.ATTACK_DAMAGE, 5.0)
                .add(Attributes.MOVEMENT_SPEED, 0.28)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        // The wither is added only when the base attack reports a landed hit.
        boolean hit = super.doHurtTarget(target);
        // A landed blow withers for three seconds.
        if (hit && target instanceof LivingEntity le) {
            // Amplifier 0 is Wither I.
            le.addEffect(new MobEffectInstance(MobEffects.WITHER, 60, 0));
        }
        return hit;
    }

    /** It drifts rather than falls, so it takes no fall damage. */
    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) { return false; }
}
