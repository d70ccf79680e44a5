/*
 * Runs a boss that fights in melee, closes distance by teleporting, scatters when hurt, and blinds
 * everything nearby. customServerAiStep drives the timed behavior from tickCount: every 60 ticks a
 * teleport toward a target 8 to 24 blocks away, and every 140 ticks a mist if the target is within
 * 16 blocks. The hurt override separately gives a 35% chance of a random blink after each accepted
 * hit. Melee hits mark and weaken the victim.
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
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.sound.ModSounds;
import net.galsatia.soulreaper.util.BossMusic;
import net.galsatia.soulreaper.util.BossScaling;

/**
 * The Mire Shade boss. It teleports toward its target, blinks away when hurt,
 * and releases a blinding mist around itself.
 */
public class MireShadeEntity extends Monster {

    public MireShadeEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.xpReward = 50;
        // Uses the shared boss health multiplier from Config.
        BossScaling.scale(this, Config.bossHealthMultiplier, 1.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.15, true));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 16.0f));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 90.0)
                .add(Attributes.ATTACK_DAMAGE, 6.0)
                .add(Attributes.MOVEMENT_SPEED, 0.34)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        boolean hit = super.doHurtTarget(target);
        if (hit && target instanceof LivingEntity le) {
            le.addEffect(new MobEffectInstance(MobEffects.GLOWING, 200, 0));
            le.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 0));
        }
        return hit;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        boolean took = super.hurt(source, amount);
        // The blink is skipped on the client, when the damage was not taken, and when the hit was
        // fatal.
        if (took && !this.level().isClientSide() && this.isAlive()
                && this.random.nextFloat() < 0.35f) {
            blink();
        }
        return took;
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        BossMusic.tick(this);
        LivingEntity target = this.getTarget();
        // Periodically teleport near a target at medium range.
        if (target != null && this.tickCount % 60 == 0) {
            double d = this.distanceToSqr(target);
            // The squared distances mean more than 8 and less than 24 blocks; a target nearer or
            // farther is left to normal pathing.
            if (d > 64 && d < 576) {
                // The landing spot is up to 2 blocks off the target on each horizontal axis, at
                // the target's Y. The final true asks for teleport particles.
                randomTeleport(target.getX() + (this.random.nextDouble() - 0.5) * 4.0,
                        target.getY(), target.getZ() + (this.random.nextDouble() - 0.5) * 4.0, true);
                // The sound plays at the entity's position after the attempt, whether or not the
                // teleport succeeded.
                this.level().playSound(null, this.blockPosition(), SoundEvents.ENDERMAN_TELEPORT,
                        SoundSource.HOSTILE, 1.0f, 1.2f);
            }
        }
        // Blinding mist.
        if (target != null && this.tickCount % 140 == 0 && this.distanceToSqr(target) < 256
                && this.level() instanceof ServerLevel sl) {
            blindingMist(sl);
        }
    }

    private void blindingMist(ServerLevel sl) {
        // Reaches 8 blocks beyond the hitbox on every side, and skips other Mire Shades.
        AABB area = this.getBoundingBox().inflate(8.0);
        for (LivingEntity e : sl.getEntitiesOfClass(LivingEntity.class, area,
                e -> e != this && e.isAlive() && e.attackable() && !(e instanceof MireShadeEntity))) {
            // Blindness for 6 seconds, plus Slowness II for the same time.
            e.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 120, 0));
            e.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 120, 1));
        }
        sl.sendParticles(ParticleTypes.SQUID_INK, this.getX(), this.getY() + 1.2, this.getZ(),
                120, 6.0, 1.5, 6.0, 0.02);
        sl.sendParticles(ParticleTypes.SOUL, this.getX(), this.getY() + 1.0, this.getZ(),
                60, 5.0, 1.0, 5.0, 0.01);
        sl.playSound(null, this.blockPosition(), SoundEvents.PHANTOM_AMBIENT, SoundSource.HOSTILE,
                2.0f, 0.5f);
    }

    /** Teleport to a random nearby spot; used when hurt. */
    private void blink() {
        // Up to 8 tries to land within 8 blocks on each horizontal axis at the current Y. It stops
        // at the first success; if all fail, the shade stays put and no sound plays.
        for (int i = 0; i < 8; i++) {
            if (randomTeleport(this.getX() + (this.random.nextDouble() - 0.5) * 16.0,
                    this.getY(), this.getZ() + (this.random.nextDouble() - 0.5) * 16.0, true)) {
                this.level().playSound(null, this.blockPosition(), SoundEvents.ENDERMAN_TELEPORT,
                        SoundSource.HOSTILE, 1.0f, 1.0f);
                return;
            }
        }
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        this.spawnAtLocation(new ItemStack(ModItems.CRYSTALLINE_SOUL.get()));
        // Soul essence drops 3 to 6, and soul crystal blocks drop 1 to 2.
        this.spawnAtLocation(new ItemStack(ModItems.SOUL_ESSENCE.get(), 3 + this.random.nextInt(4)));
        this.spawnAtLocation(new ItemStack(ModBlocks.SOUL_CRYSTAL.get()
                .asItem(), 1 + this.random.nextInt(2)));
    }

    @Override
    protected SoundEvent getAmbientSound() { return ModSounds.STRUCTURE_RUNE.get(); }

    @Override
    public int getAmbientSoundInterval() { return 220; }

    /**
     * Keeps the boss from despawning when players move away.
     */
    @Override
    public boolean removeWhenFarAway(double distance) { return false; }
}
