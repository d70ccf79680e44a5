package net.galsatia.soulreaper.entity.custom;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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
 * The Soul Colossus boss, raised at the altar with a Nether Star and four Prime
 * souls, and set to guard the Reaper's throne. A slow titan of soulstone: it
 * crushes in melee and, after a rumbling wind-up, slams the ground to hurl back
 * and slow everything around it. Below 40% health it slams more often.
 */
public class SoulColossusEntity extends Monster {

    /**
     * The bar is shown only to players tracking this entity; NOTCHED_10 splits it into ten
     * segments.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.translatable("entity.soulreaper.soul_colossus"),
            BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.NOTCHED_10);

    /** Ticks until the next ground slam is wound up; only counts down while a target is held. */
    private int slamCooldown = 100;
    /** Ticks left in the slam's wind-up; the slam lands on the tick this reaches zero. */
    private int windup = 0;

    public SoulColossusEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.xpReward = 200;
        // The config's boss health multiplier is this boss's; damage is left as it is.
        BossScaling.scale(this, Config.bossHealthMultiplier, 1.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The true flag keeps it chasing a target it cannot currently see.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.7));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 20.0f));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        // Whatever hurts it becomes the target ahead of the nearest player.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Knockback resistance 1.0 cancels knockback entirely; follow range 40 lets it pick
        // targets up to 40 blocks away.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 300.0)
                .add(Attributes.ATTACK_DAMAGE, 16.0)
                .add(Attributes.MOVEMENT_SPEED, 0.22)
                .add(Attributes.ARMOR, 14.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0)
                .add(Attributes.FOLLOW_RANGE, 40.0);
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // The bar appears and disappears with this player's tracking of the colossus.
        this.bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        this.bossEvent.removePlayer(player);
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        BossMusic.tick(this);
        // Health fraction from 0 to 1, refreshed every AI step.
        this.bossEvent.setProgress(this.getHealth() / this.getMaxHealth());
        // The pattern gives the ServerLevel needed for particles and the slam.
        if (!(this.level() instanceof ServerLevel sl)) return;

        // A wind-up in progress always finishes, even if the target is lost meanwhile.
        if (windup > 0) {
            sl.sendParticles(ParticleTypes.SCULK_SOUL, getX(), getY() + 0.2, getZ(), 6, 2.0, 0.1, 2.0, 0.01);
            // Starting from 20, this decrement reaches zero on the 20th call.
            if (--windup == 0) groundSlam(sl);
            // Returning here also pauses the cooldown, so it only starts counting again after the
            // slam.
            return;
        }

        LivingEntity target = this.getTarget();
        // With no target the cooldown holds its value.
        if (target == null) return;
        if (--slamCooldown <= 0) {
            // 20 ticks of rumbling before the slam lands, so it can be dodged.
            windup = 20;
            sl.playSound(null, this.blockPosition(), ModSounds.COLOSSUS_ROAR.get(), SoundSource.HOSTILE, 2.0f, 0.7f);
            boolean enraged = this.getHealth() < this.getMaxHealth() * 0.4f;
            // Drawn when the wind-up starts but counted only after the slam: 50 to 79 ticks when
            // enraged, else 100 to 159, plus the 20-tick wind-up between slams. With an unscaled
            // 300 max health, enraged means below 120.
            slamCooldown = enraged ? 50 + this.random.nextInt(30) : 100 + this.random.nextInt(60);
        }
    }

    /** Ground slam — everything within eight blocks is hurt, thrown back and slowed. */
    private void groundSlam(ServerLevel sl) {
        // Grows the hitbox by 8 on every side.
        AABB area = this.getBoundingBox().inflate(8.0);
        for (LivingEntity e : sl.getEntitiesOfClass(LivingEntity.class, area,
                x -> x != this && x.isAlive() && x.attackable() && !(x instanceof SoulColossusEntity))) {
            Vec3 out = e.position().subtract(this.position());
            // The box is trimmed to a circle measured from the feet.
            if (out.lengthSqr() > 64.0) continue;
            // A fixed 10 damage, independent of the ATTACK_DAMAGE attribute.
            e.hurt(this.damageSources().mobAttack(this), 10.0f);
            // Knockback pushes opposite to the given direction, so the negated offset sends
            // targets away from the colossus.
            e.knockback(1.5, -out.x, -out.z);
            // Marks the velocity change to be sent to clients, so players are actually thrown.
            e.hurtMarked = true;
            // Amplifier 1 is Slowness II; 60 ticks is 3 seconds.
            e.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 1));
        }
        sl.sendParticles(ParticleTypes.EXPLOSION, getX(), getY() + 0.2, getZ(), 3, 1.5, 0.1, 1.5, 0.0);
        sl.sendParticles(ParticleTypes.SOUL, getX(), getY() + 0.2, getZ(), 80, 5.0, 0.2, 5.0, 0.03);
        sl.playSound(null, this.blockPosition(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 2.0f, 0.5f);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        this.spawnAtLocation(new ItemStack(ModItems.COLOSSUS_CORE.get()));
        // Drops 16 to 24 soul essence, since nextInt(9) returns 0 to 8.
        this.spawnAtLocation(new ItemStack(ModItems.SOUL_ESSENCE.get(), 16 + this.random.nextInt(9)));
    }

    @Override
    protected SoundEvent getAmbientSound() { return ModSounds.COLOSSUS_ROAR.get(); }

    @Override
    public int getAmbientSoundInterval() { return 260; }

    /** It never despawns, so the boss does not vanish mid-fight or from its throne. */
    @Override
    public boolean removeWhenFarAway(double distance) { return false; }

    @Override
    public boolean isPushable() { return false; }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) { return false; }
}
