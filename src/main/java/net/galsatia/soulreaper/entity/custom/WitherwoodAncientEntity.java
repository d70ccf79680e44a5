/*
 * Defines a boss monster that fights with ordinary melee plus a timed special attack chosen each
 * time a countdown runs out. customServerAiStep runs the countdown only while the boss has a
 * target. It picks thornBurst when the target is close, and otherwise rootSnare or witheringSpores
 * at even odds, then reloads the countdown, faster below 40% health. Both area attacks hit every
 * living, attackable entity in an inflated box except this boss and others of its kind. Melee hits
 * add Wither and knockback, and death drops a fixed soul, soul essence and a chance of a colossus
 * core.
 */
package net.galsatia.soulreaper.entity.custom;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.sound.ModSounds;
import net.galsatia.soulreaper.util.BossMusic;
import net.galsatia.soulreaper.util.BossScaling;

/**
 * The Witherwood Ancient — a slow, ponderous boss that rules by area denial:
 * eruptions of thorns that hurl everything near it away and upward, an
 * entangling snare that slows and weakens one foe, and clouds of spores that
 * wither and starve everything around it.
 */
public class WitherwoodAncientEntity extends Monster {

    /**
     * Server steps left before the next special attack; the first comes after 80 steps spent with
     * a target.
     */
    private int attackCooldown = 80;

    public WitherwoodAncientEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.xpReward = 60;
        // Config.bossHealthMultiplier is read once, when the entity is constructed.
        BossScaling.scale(this,
                Config.bossHealthMultiplier, 1.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // slow, heavy melee
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.7));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 14.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));

        // Retaliation at priority 1 outranks seeking the nearest player at 2.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 140.0)
                .add(Attributes.ATTACK_DAMAGE, 10.0)
                .add(Attributes.MOVEMENT_SPEED, 0.19)
                .add(Attributes.ARMOR, 6.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.85)
                .add(Attributes.FOLLOW_RANGE, 28.0);
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        boolean hit = super.doHurtTarget(target);
        if (hit && target instanceof LivingEntity le) {
            le.addEffect(new MobEffectInstance(MobEffects.WITHER, 100, 0));
            le.knockback(1.1, this.getX() - le.getX(), this.getZ() - le.getZ());
        }
        return hit;
    }

    @Override
    protected void dropCustomDeathLoot(net.minecraft.server.level.ServerLevel level,
                                        DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        this.spawnAtLocation(new ItemStack(ModItems.ANCIENT_SOUL.get()));
        // 4 + nextInt(5) drops 4 to 8 essence.
        this.spawnAtLocation(new ItemStack(ModItems.SOUL_ESSENCE.get(), 4 + random.nextInt(5)));
        // About one death in five also drops a colossus core.
        if (random.nextFloat() < 0.20f) {
            this.spawnAtLocation(new ItemStack(ModItems.COLOSSUS_CORE.get()));
        }
    }

    // ── AI ────────────────────────────────────────────────────────────────────
    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        // Called before the server and target checks, so it runs on every step even without a
        // target.
        BossMusic.tick(this);
        if (!(this.level() instanceof ServerLevel sl)) return;
        LivingEntity target = this.getTarget();
        // Without a target the cooldown is frozen, not reset.
        if (target == null) return;

        // At the base 140 max health, low means below 56.
        boolean low = this.getHealth() < this.getMaxHealth() * 0.40f;
        // On expiry the cooldown reloads to 45–74 steps when low, or 80–139 otherwise.
        if (--attackCooldown <= 0) {
            double distSqr = this.distanceToSqr(target);
            double roll = random.nextDouble();
            // 12 is a squared distance, so within about 3.46 blocks thorns are used whatever the
            // roll.
            if (distSqr < 12.0) {
                thornBurst(sl);
            } else if (roll < 0.5) {
                rootSnare(sl, target);
            } else {
                witheringSpores(sl);
            }
            // attacks come faster below 40% health
            attackCooldown = low ? 45 + random.nextInt(30) : 80 + random.nextInt(60);
        }
    }

    /** Eruption of thorns — hurls everything close away and up into the air. */
    private void thornBurst(ServerLevel sl) {
        // The box grows 4 blocks on each side of the boss's hitbox, and the filter keeps
        // Witherwood Ancients from hitting each other.
        AABB area = this.getBoundingBox().inflate(4.0);
        for (LivingEntity e : sl.getEntitiesOfClass(LivingEntity.class, area,
                x -> x != this && x.isAlive() && x.attackable() && !(x instanceof WitherwoodAncientEntity))) {
            e.hurt(this.damageSources().thorns(this), 9.0f);
            // The offset from the boss is scaled to length 1.3 and lifted by 0.55; for example, a
            // target 2 blocks due east at the same height gets (1.3, 0.55, 0).
            Vec3 push = e.position().subtract(this.position()).normalize().scale(1.3).add(0, 0.55, 0);
            e.setDeltaMovement(push);
            // Marking the entity as hurt makes the new velocity reach clients, so players are
            // actually flung.
            e.hurtMarked = true;
            e.addEffect(new MobEffectInstance(MobEffects.POISON, 120, 0));
        }
        sl.sendParticles(ParticleTypes.CRIT, this.getX(), this.getY() + 0.6, this.getZ(), 120, 3.5, 0.4, 3.5, 0.25);
        sl.playSound(null, this.blockPosition(), SoundEvents.SWEET_BERRY_BUSH_BREAK, SoundSource.HOSTILE, 2.0f, 0.6f);
    }

    /** Entangling snare — roots one foe, slowing and weakening them. */
    private void rootSnare(ServerLevel sl, LivingEntity target) {
        // Amplifiers give Slowness V, Mining Fatigue III and Weakness I, each lasting 100 ticks.
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, 4));
        target.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 100, 2));
        target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 0));
        // Replaces all motion with a slight downward pull, which halts the target's movement.
        target.setDeltaMovement(0, -0.2, 0);
        target.hurtMarked = true;
        sl.sendParticles(ParticleTypes.SCULK_CHARGE_POP, target.getX(), target.getY() + 0.1, target.getZ(), 40, 0.5, 0.1, 0.5, 0.02);
        sl.playSound(null, target.blockPosition(), SoundEvents.ROOTED_DIRT_BREAK, SoundSource.HOSTILE, 2.0f, 0.5f);
    }

    /** Spore cloud — withers everything in a wide area. */
    private void witheringSpores(ServerLevel sl) {
        // Inflates by 6 against thornBurst's 4 and deals no direct damage; it applies Wither II
        // for 160 ticks and Hunger II for 200.
        AABB area = this.getBoundingBox().inflate(6.0);
        for (LivingEntity e : sl.getEntitiesOfClass(LivingEntity.class, area,
                x -> x != this && x.isAlive() && x.attackable() && !(x instanceof WitherwoodAncientEntity))) {
            e.addEffect(new MobEffectInstance(MobEffects.WITHER, 160, 1));
            e.addEffect(new MobEffectInstance(MobEffects.HUNGER, 200, 1));
        }
        sl.sendParticles(ParticleTypes.SPORE_BLOSSOM_AIR, this.getX(), this.getY() + 1.5, this.getZ(), 90, 5.0, 2.0, 5.0, 0.0);
        sl.sendParticles(ParticleTypes.SQUID_INK, this.getX(), this.getY() + 1.0, this.getZ(), 40, 4.0, 1.0, 4.0, 0.01);
        sl.playSound(null, this.blockPosition(), SoundEvents.WITHER_SHOOT, SoundSource.HOSTILE, 1.6f, 0.5f);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.GRAVEKEEPER_ROAR.get();
    }

    @Override
    public int getAmbientSoundInterval() {
        // Ambient sound interval in ticks; 260 is 13 seconds at 20 ticks per second.
        return 260;
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        return false;
    }
}
