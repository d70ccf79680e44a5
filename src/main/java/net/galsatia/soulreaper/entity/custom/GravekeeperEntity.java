/*
 * Runs a melee boss that picks one of three special attacks each time its cooldown runs out: a
 * frontal cleave when the target is close, a stone cage when it is far, and a chain pull
 * otherwise. All of this runs from customServerAiStep on the server. That step also updates the
 * boss bar, times the cage and summons wisps. The cage state is kept in two lists indexed in step:
 * graveCage fills them, and tickGraveCage or remove restore and empty them. The boss bar is shown
 * only to players currently tracking the entity.
 */
package net.galsatia.soulreaper.entity.custom;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.entity.ModEntities;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.sound.ModSounds;
import net.galsatia.soulreaper.util.BossMusic;
import net.galsatia.soulreaper.util.BossScaling;

/**
 * The Gravekeeper boss. He alternates between a cleaving shockwave, a chain
 * pull, and a grave cage that traps the target and drops after a delay.
 */
public class GravekeeperEntity extends Monster {

    /**
     * Boss bar whose progress is set to the health fraction on every server AI step; players are
     * added and removed as they start and stop seeing the boss.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.translatable("entity.soulreaper.gravekeeper"),
            BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.NOTCHED_6);

    /**
     * Ticks until the next special attack. It counts down only while a target exists, so the first
     * attack comes 70 targeted ticks after spawning.
     */
    private int attackCooldown = 70;

    // Grave cage state — blocks raised around the player then lowered after N ticks.
    private final List<BlockPos> cageBlocks = new ArrayList<>();
    /**
     * Block states that were replaced, at the same index as their position in cageBlocks; the two
     * lists must always grow and shrink together.
     */
    private final List<BlockState> cageOld = new ArrayList<>();
    /**
     * Ticks left before the cage drops; 0 means no cage is standing, and it also blocks a second
     * cage from being raised.
     */
    private int cageTimer = 0;

    public GravekeeperEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.xpReward = 40;
        this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.GRAVEKEEPER_GREATSWORD.get()));
        // The greatsword has a 12% chance to drop on death.
        this.setDropChance(EquipmentSlot.MAINHAND, 0.12f);
        BossScaling.scale(this, Config.gravekeeperHealthMultiplier, 1.0);
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // The player is added to the boss bar once the entity becomes visible to them.
        this.bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        // Removing the player here keeps the bar from lingering after they leave tracking range.
        this.bossEvent.removePlayer(player);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 12.0f));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 80.0)
                .add(Attributes.MOVEMENT_SPEED, 0.27)
                .add(Attributes.ATTACK_DAMAGE, 9.0)
                .add(Attributes.ARMOR, 10.0)
                .add(Attributes.FOLLOW_RANGE, 32.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.7);
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) { return false; }

    @Override
    public boolean removeWhenFarAway(double distance) { return false; }

    @Override
    protected SoundEvent getAmbientSound() { return ModSounds.GRAVEKEEPER_ROAR.get(); }

    @Override
    public int getAmbientSoundInterval() { return 240; }

    @Override
    public boolean doHurtTarget(Entity target) {
        boolean hit = super.doHurtTarget(target);
        if (hit && !this.level().isClientSide()) {
            // Lifesteal: heal a flat amount on a successful hit.
            this.heal(4.0f);
        }
        return hit;
    }

    @Override
    public void customServerAiStep() {
        super.customServerAiStep();
        BossMusic.tick(this);
        // With 80 max health and 60 current health the bar shows 0.75.
        this.bossEvent.setProgress(this.getHealth() / this.getMaxHealth());
        if (!(this.level() instanceof ServerLevel sl)) return;

        // The cage timer ticks before the target check, so a cage still drops after the target is
        // lost.
        tickGraveCage(sl);

        LivingEntity target = this.getTarget();
        if (target == null) return;

        // The distances below are squared: under 20 is within about 4.5 blocks, and over 90 is
        // beyond about 9.5 blocks.
        if (--attackCooldown <= 0) {
            double dist = this.distanceToSqr(target);
            // Enraged below 40% health, which is under 32 with 80 max health.
            boolean enraged = this.getHealth() < this.getMaxHealth() * 0.4f;
            double roll = this.random.nextDouble();

            if (dist < 20) {
                cleaveShockwave(sl, target);
            } else if (dist > 90 && cageTimer <= 0 && roll < 0.6) {
                graveCage(sl, target);
            } else {
                chainPull(sl, target);
            }

            // Enraged cooldowns are 40 to 69 ticks, and normal ones are 70 to 119 ticks.
            attackCooldown = enraged ? 40 + this.random.nextInt(30) : 70 + this.random.nextInt(50);
        }

        // Periodic soul wisp summon.
        if (this.tickCount % 220 == 0) {
            SoulWispEntity wisp = ModEntities.SOUL_WISP.get().create(sl);
            if (wisp != null) {
                wisp.moveTo(this.getX(), this.getY() + 1, this.getZ(), this.getYRot(), 0);
                sl.addFreshEntity(wisp);
            }
        }
    }

    /** Frontal cleave + low shockwave line. */
    private void cleaveShockwave(ServerLevel sl, LivingEntity target) {
        this.swing(InteractionHand.MAIN_HAND);
        this.getLookControl().setLookAt(target);
        // Horizontal unit vector along the body yaw, with pitch fixed at 0.
        Vec3 fwd = Vec3.directionFromRotation(0, this.getYRot());
        AABB area = this.getBoundingBox().inflate(4.5);
        for (LivingEntity e : sl.getEntitiesOfClass(LivingEntity.class, area,
                e -> e != this && e.isAlive() && e.attackable() && !(e instanceof GravekeeperEntity))) {
            Vec3 to = e.position().subtract(this.position()).normalize();
            // The target must lie within about 81 degrees of facing on either side. An entity at
            // exactly the same position normalizes to a zero vector, scores 0 and is skipped.
            if (to.dot(fwd) >= 0.15) {
                e.hurt(this.damageSources().mobAttack(this), 15.0f);
                // Passing boss-minus-target offsets follows the same convention vanilla damage
                // uses, which pushes the entity away from the boss.
                e.knockback(1.4, this.getX() - e.getX(), this.getZ() - e.getZ());
                // Mining Fatigue II for 5 seconds.
                e.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 100, 1));
            }
        }
        // Particles mark a 6-block line ahead of the boss, one puff per block.
        for (int i = 1; i <= 6; i++) {
            Vec3 p = this.position().add(fwd.scale(i)).add(0, 0.4, 0);
            sl.sendParticles(ParticleTypes.SCULK_SOUL, p.x, p.y, p.z, 6, 0.6, 0.2, 0.6, 0.01);
        }
        sl.playSound(null, this.blockPosition(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 1.6f, 0.8f);
    }

    /** Lash the player toward the Gravekeeper. */
    private void chainPull(ServerLevel sl, LivingEntity target) {
        // The direction is normalized in 3D before scaling, so a target far above or below gets a
        // smaller horizontal pull.
        Vec3 pull = this.position().subtract(target.position()).normalize().scale(1.5);
        // Vertical speed is fixed at 0.3 to lift the target off the ground and not drag it along.
        target.setDeltaMovement(pull.x, 0.3, pull.z);
        // Flags the changed motion to be sent to the client, so a player actually feels the pull.
        target.hurtMarked = true;
        target.hurt(this.damageSources().mobAttack(this), 4.0f);
        Vec3 a = this.getEyePosition();
        Vec3 d = target.getEyePosition().subtract(a);
        // Draws 12 points from eye i/12 of the way to the target's eye; i stops at 11, so the last
        // point falls just short of the target.
        for (int i = 0; i < 12; i++) {
            Vec3 p = a.add(d.scale(i / 12.0));
            sl.sendParticles(ParticleTypes.CRIT, p.x, p.y, p.z, 1, 0, 0, 0, 0);
        }
        sl.playSound(null, this.blockPosition(), SoundEvents.CHAIN_PLACE, SoundSource.HOSTILE, 1.4f, 0.6f);
    }

    /**
     * GRAVE CAGE — raise a 5x5, 3-high hollow-stone ring around the target,
     * then drop it after ~6 seconds. Only replaceable or air blocks are used.
     */
    private void graveCage(ServerLevel sl, LivingEntity target) {
        // Only one cage at a time, because its positions would otherwise be mixed with the pending
        // restore lists.
        if (cageTimer > 0) return;
        BlockPos c = target.blockPosition();
        BlockState wall = ModBlocks.HOLLOW_STONE.get().defaultBlockState();
        int r = 2;
        for (int dx = -r; dx <= r; dx++)
            for (int dz = -r; dz <= r; dz++)
                if (Math.max(Math.abs(dx), Math.abs(dz)) == r)
                    for (int dy = 0; dy <= 2; dy++) {
                        BlockPos p = c.offset(dx, dy, dz);
                        BlockState old = sl.getBlockState(p);
                        // Solid blocks are left in place and not recorded, so only blocks that
                        // were placed get restored.
                        if (old.canBeReplaced() || old.isAir()) {
                            cageBlocks.add(p);
                            cageOld.add(old);
                            // Flag 3 triggers neighbor updates and sends the change to clients.
                            sl.setBlock(p, wall, 3);
                        }
                    }
        // 120 ticks is 6 seconds. The timer is set even if no block could be placed.
        cageTimer = 120;
        sl.playSound(null, c, ModSounds.STRUCTURE_RUNE.get(), SoundSource.HOSTILE, 1.5f, 0.7f);
        sl.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, c.getX() + 0.5, c.getY() + 1, c.getZ() + 0.5,
                60, 2.0, 1.5, 2.0, 0.05);
    }

    /** Lower the grave cage after its timer elapses. */
    private void tickGraveCage(ServerLevel sl) {
        if (cageTimer <= 0) return;
        if (--cageTimer == 0) {
            for (int i = 0; i < cageBlocks.size(); i++) {
                BlockPos p = cageBlocks.get(i);
                // Only positions still holding hollow stone are restored, so a wall block broken
                // or replaced in the meantime stays as it is now.
                if (sl.getBlockState(p).is(ModBlocks.HOLLOW_STONE.get())) {
                    sl.setBlock(p, cageOld.get(i), 3);
                }
            }
            cageBlocks.clear();
            cageOld.clear();
        }
    }

    /** Failsafe: if the Gravekeeper is removed while the cage stands, restore the replaced blocks. */
    @Override
    public void remove(Entity.RemovalReason reason) {
        // Covers death or unloading before the timer runs out. The lists are cleared afterward, so
        // later calls do nothing, and tickGraveCage finds nothing to restore.
        if (this.level() instanceof ServerLevel sl && !cageBlocks.isEmpty()) {
            for (int i = 0; i < cageBlocks.size(); i++)
                if (sl.getBlockState(cageBlocks.get(i)).is(ModBlocks.HOLLOW_STONE.get()))
                    sl.setBlock(cageBlocks.get(i), cageOld.get(i), 3);
            cageBlocks.clear();
            cageOld.clear();
        }
        super.remove(reason);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        this.spawnAtLocation(new ItemStack(ModItems.REAPER_HEART.get()));
        // Soul essence drops in a stack of 8 to 16.
        this.spawnAtLocation(new ItemStack(ModItems.SOUL_ESSENCE.get(), 8 + this.random.nextInt(9)));
    }
}
