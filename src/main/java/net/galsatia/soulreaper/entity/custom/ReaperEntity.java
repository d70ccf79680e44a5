/*
 * A boss monster whose behaviour runs almost entirely from customServerAiStep, called each server
 * AI tick. Each step it updates the boss bar, moves to a later phase by health fraction, carries
 * out any dodge-counter queued by hurt, blinks toward a distant target, and then either counts
 * down a wind-up or picks the next attack. An attack is chosen as a Runnable in pendingAttack with
 * a telegraph key that selects its particle pattern; after 22 ticks of wind-up the Runnable runs
 * and both are cleared. The phase field is shared by melee effects, barrage size, summons and
 * cooldown ranges, and is kept in save data.
 */
package net.galsatia.soulreaper.entity.custom;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.BossEvent;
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
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.entity.ModEntities;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.sound.ModSounds;
import net.galsatia.soulreaper.util.BossMusic;
import net.galsatia.soulreaper.util.BossScaling;

/**
 * THE SOULREAPER boss. Three phases by health: in phase 2 and 3 it
 * dodge-counters attackers. Its strikes wither and cause mining fatigue.
 * Every big move is telegraphed with a particle wind-up so it is dodgeable.
 * It never despawns, never burns, and takes no fall damage.
 *
 * <ul>
 *   <li>REAPING SWEEP     — a 360° scythe arc that pulls in and withers any foe.</li>
 *   <li>SOUL BARRAGE      — a fan of wither skulls at the target.</li>
 *   <li>CALL THE DEAD     — summons a pack of Soul Wraiths.</li>
 *   <li>DEATH NOVA (ph.3) — a blinding sonic ring.</li>
 * </ul>
 */
public class ReaperEntity extends Monster {
    /**
     * Players are added and removed through startSeenByPlayer and stopSeenByPlayer, and its
     * progress is rewritten on every server AI step.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.translatable("entity.soulreaper.reaper"),
            BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.NOTCHED_20);

    /**
     * Ticks left before the next attack is chosen; it only counts down while there is a target and
     * no wind-up is running.
     */
    private int actionCooldown = 50;
    /**
     * Runs from 1 to 3 and only ever increases during AI steps; readAdditionalSaveData restores
     * it.
     */
    private int phase = 1;
    /**
     * Holds only the latest attacker that rolled a counter; it is cleared before use so each
     * queued counter fires at most once.
     */
    private LivingEntity pendingCounter; // dodge-counter target, set when hit
    /**
     * Remaining telegraph ticks; while above zero no new attack is chosen.
     */
    private int windup = 0;
    private Runnable pendingAttack;
    /**
     * Empty outside a wind-up; an unknown key falls to the summon particle pattern.
     */
    private String telegraph = "";

    public ReaperEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.setPersistenceRequired();
        this.xpReward = 750;
        this.bossEvent.setDarkenScreen(true);
        // Applied to this entity with the health and damage multipliers from Config.
        BossScaling.scale(this,
                Config.reaperHealthMultiplier,
                Config.reaperDamageMultiplier);
    }

    /**
     * Lower numbers run first: floating outranks melee, and retaliation against an attacker
     * outranks hunting the nearest visible player.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The true flag keeps it chasing a target it can no longer see.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.35D, true));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 32.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Base values only; the constructor's scaling call runs on each new instance.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 900.0D)
                .add(Attributes.ATTACK_DAMAGE, 26.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.36D)
                .add(Attributes.ARMOR, 22.0D)
                .add(Attributes.ARMOR_TOUGHNESS, 14.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D)
                .add(Attributes.FOLLOW_RANGE, 64.0D)
                .add(Attributes.STEP_HEIGHT, 1.0D)
                .add(Attributes.MAX_ABSORPTION, 100.0D);
    }

    /**
     * Both ordinary melee and the dodge-counter land through this method, so both apply the
     * wither, the fatigue and the heal. Wither lasts 120 ticks at amplifier 0 in phase 1 and
     * amplifier 1 from phase 2 on, and the 10-point heal happens only when the hit lands on the
     * server.
     */
    @Override
    public boolean doHurtTarget(Entity target) {
        boolean hit = super.doHurtTarget(target);
        if (hit && !this.level().isClientSide()) {
            if (target instanceof LivingEntity le) {
                le.addEffect(new MobEffectInstance(MobEffects.WITHER, 120, phase >= 2 ? 1 : 0));
                le.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 120, 1));
            }
            this.heal(10.0F); // sustainability
        }
        return hit;
    }

    /**
     * Damage is scaled before super.hurt, so a 20-point arrow enters the normal damage pipeline as
     * 10. From phase 2 each hit from a living attacker has a 22% chance to queue a counter; if
     * several hits roll in one tick, the last attacker wins.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!this.level().isClientSide()) {
            if (source.is(DamageTypeTags.IS_PROJECTILE) || source.is(DamageTypeTags.IS_EXPLOSION)) {
                amount *= 0.5F; // resistant to ranged and blast
            }
            if (phase >= 2 && source.getEntity() instanceof LivingEntity atk
                    && atk != this && this.random.nextFloat() < 0.22F) {
                this.pendingCounter = atk;
            }
        }
        return super.hurt(source, amount);
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        BossMusic.tick(this);
        // Absorption counts toward the bar, capped at full: with 900 max health, 500 health plus
        // 90 absorption shows 590/900, about 0.66.
        this.bossEvent.setProgress(Math.min(1.0F, (this.getHealth() + this.getAbsorptionAmount()) / this.getMaxHealth()));

        // Phase checks use health alone, so the absorption shield does not delay transitions. The
        // else-if allows one transition per step: a hit from 70% to 20% gives phase 2 now and
        // phase 3 on the next step.
        float frac = this.getHealth() / this.getMaxHealth();
        if (phase == 1 && frac < 0.65F) {
            phase = 2;
            // The phase-2 shield; it is granted once, because phase never returns to 1.
            this.setAbsorptionAmount(90.0F);
            // 999999 ticks keeps the effect running for the rest of the fight.
            this.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 999999, 1));
            bossEvent.setColor(BossEvent.BossBarColor.RED);
            level().playSound(null, blockPosition(), SoundEvents.WITHER_SPAWN, SoundSource.HOSTILE, 4.0F, 0.6F);
            announce("message.soulreaper.boss.reaper_phase2");
            // Fires straight away with no wind-up, so entering phase 2 always blasts anyone within
            // range.
            deathNova();
        } else if (phase == 2 && frac < 0.30F) {
            phase = 3;
            this.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 999999, 2));
            this.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 999999, 1));
            this.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 999999, 2));
            bossEvent.setName(Component.translatable("entity.soulreaper.reaper")
                    .append(Component.translatable("message.soulreaper.boss.reaper_final_suffix")));
            announce("message.soulreaper.boss.reaper_phase3");
        }

        // dodge-counter: teleport next to whoever struck it, then strike
        if (pendingCounter != null) {
            // This runs before the target check, so a counter still happens when the boss has no
            // target. 1600 is 40 blocks squared.
            LivingEntity atk = pendingCounter;
            pendingCounter = null;
            if (atk.isAlive() && distanceToSqr(atk) < 1600.0D) {
                blinkNear(atk.position());
                doHurtTarget(atk);
                level().playSound(null, blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 1.0F, 0.7F);
            }
        }

        LivingEntity target = this.getTarget();
        if (target == null) {
            return;
        }
        // 324 is 18 squared; the blink happens every step the target stays beyond that, even
        // during a wind-up.
        if (distanceToSqr(target) > 324.0D) { // > 18 blocks: blink to close the gap
            blinkNear(target.position());
        }

        // Returning here also skips the cooldown countdown, so the cooldown starts falling only
        // after the attack has been released.
        if (windup > 0) { // telegraph → then unleash
            windup--;
            telegraphParticles();
            if (windup == 0 && pendingAttack != null) {
                pendingAttack.run();
                pendingAttack = null;
                telegraph = "";
            }
            return;
        }

        // The roll splits into bands: in phases 1 and 2, sweep 40%, barrage 35%, summon 25%; in
        // phase 3, nova takes below 0.35, which leaves sweep only 0.35 to 0.40 (5%), with barrage
        // and summon unchanged.
        if (--actionCooldown <= 0) {
            double roll = this.random.nextDouble();
            LivingEntity t = target;
            if (phase >= 3 && roll < 0.35) {
                pendingAttack = this::deathNova;
                telegraph = "nova";
            } else if (roll < 0.40) {
                pendingAttack = this::reapingSweep;
                telegraph = "sweep";
            } else if (roll < 0.75) {
                // The lambda captures the target chosen now, so the barrage aims at it at release
                // even if the boss has retargeted.
                pendingAttack = () -> soulBarrage(t);
                telegraph = "barrage";
            } else {
                pendingAttack = this::callTheDead;
                telegraph = "summon";
            }
            // Must stay equal to the divisor in telegraphParticles, or the ring animations will
            // not finish at release.
            windup = 22;
            level().playSound(null, blockPosition(), SoundEvents.SOUL_ESCAPE.value(), SoundSource.HOSTILE, 2.5F, 0.5F);
            // Faster cadence as phases escalate.
            actionCooldown = switch (phase) {
                case 1 -> 55 + this.random.nextInt(35);
                case 2 -> 38 + this.random.nextInt(28);
                default -> 20 + this.random.nextInt(20);
            };
        }
    }

    /**
     * Called after windup is decremented, so t runs from 1/22 on the first tick to exactly 1 on
     * the tick the attack fires. The nova ring starts at 6.5 and the sweep ring ends at 11, the
     * same reach as each attack's box.
     */
    private void telegraphParticles() {
        if (!(level() instanceof ServerLevel sl)) return;
        double t = 1.0D - (windup / 22.0D); // 0 → 1 as it nears release
        switch (telegraph) {
            case "nova" -> { // ring contracting inward
                double r = 6.5D * (1.0D - t);
                for (int i = 0; i < 10; i++) {
                    // Adding t*2 to the angle makes the contracting ring spin as it closes.
                    double a = (i / 10.0D) * Math.PI * 2 + t * 2;
                    sl.sendParticles(ParticleTypes.SOUL_FIRE_FLAME,
                            getX() + Math.cos(a) * r, getY() + 0.2, getZ() + Math.sin(a) * r,
                            1, 0, 0, 0, 0);
                }
            }
            case "sweep" -> { // ring expanding outward
                double r = 11.0D * t;
                for (int i = 0; i < 14; i++) {
                    double a = (i / 14.0D) * Math.PI * 2;
                    sl.sendParticles(ParticleTypes.SCULK_SOUL,
                            getX() + Math.cos(a) * r, getY() + 0.2, getZ() + Math.sin(a) * r,
                            1, 0, 0, 0, 0);
                }
            }
            case "barrage" ->
                sl.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, getX(), getEyeY(), getZ(), 4, 0.25, 0.25, 0.25, 0.02);
            default -> // summon
                sl.sendParticles(ParticleTypes.WITCH, getX(), getY() + 1.0, getZ(), 6, 1, 1, 1, 0);
        }
    }

    private void announce(String key) {
        if (!(level() instanceof ServerLevel sl)) return;
        // 4096 is 64 squared; only players in this level within 64 blocks get the line, in chat
        // rather than the action bar.
        for (ServerPlayer p : sl.getPlayers(p -> p.distanceToSqr(this) < 4096.0D)) {
            p.displayClientMessage(Component.translatable(key).withStyle(ChatFormatting.DARK_RED), false);
        }
    }

    private void blinkNear(Vec3 anchor) {
        // triangle(0, 2.5) gives each horizontal offset between -2.5 and 2.5, most often near
        // zero. The height ignores the offset and stays just above the anchor.
        Vec3 off = new Vec3(this.random.triangle(0.0D, 2.5D), 0.0D, this.random.triangle(0.0D, 2.5D));
        Vec3 p = anchor.add(off);
        teleportTo(p.x, anchor.y + 0.1, p.z);
        if (level() instanceof ServerLevel sl) {
            // Particles are sent after the teleport, so they appear at the arrival point.
            sl.sendParticles(ParticleTypes.SOUL, getX(), getY() + 1.0, getZ(), 24, 0.4, 0.8, 0.4, 0.05);
        }
    }

    /**
     * The reach is an axis-aligned box grown by 11 on each side, so its corners reach farther than
     * 11 blocks. The filter excludes only the boss itself, so its own summoned wraiths in range
     * are hit and pulled too.
     */
    private void reapingSweep() {
        level().playSound(null, blockPosition(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 3.0F, 0.5F);
        AABB area = this.getBoundingBox().inflate(11.0D);
        for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class, area, x -> x != this && x.isAlive() && x.attackable())) {
            e.hurt(damageSources().mobAttack(this), 18.0F);
            // Points from the victim toward the boss with a speed of 1.6; the vertical part is
            // replaced by a fixed 0.35 hop. A victim at the exact same position gets a zero vector
            // and no pull.
            Vec3 pull = this.position().subtract(e.position()).normalize().scale(1.6D);
            e.setDeltaMovement(pull.x, 0.35D, pull.z);
            // Marks the velocity change so it reaches the victim's client.
            e.hurtMarked = true;
            e.addEffect(new MobEffectInstance(MobEffects.WITHER, 160, 1));
            e.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 160, 1));
            e.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 160, 2));
        }
        if (level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, getX(), getY() + 1.0, getZ(), 200, 6.0, 1.0, 6.0, 0.12);
        }
    }

    private void deathNova() {
        level().playSound(null, blockPosition(), SoundEvents.WITHER_DEATH, SoundSource.HOSTILE, 3.0F, 0.6F);
        AABB area = this.getBoundingBox().inflate(6.5D);
        for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class, area, x -> x != this && x.isAlive() && x.attackable())) {
            // Magic damage is used here, unlike the sweep's mob attack.
            e.hurt(damageSources().magic(), 16.0F);
            // The reverse of the sweep's pull: away from the boss at 1.7 plus 0.9 upward.
            Vec3 push = e.position().subtract(this.position()).normalize().scale(1.7D).add(0, 0.9D, 0);
            e.setDeltaMovement(push);
            e.hurtMarked = true;
            e.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 120, 0));
        }
        if (level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.SONIC_BOOM, getX(), getY() + 1.5, getZ(), 2, 0, 0, 0, 0);
            sl.sendParticles(ParticleTypes.SCULK_SOUL, getX(), getY() + 1.0, getZ(), 90, 4.0, 1.5, 4.0, 0.1);
        }
    }

    private void soulBarrage(LivingEntity target) {
        level().playSound(null, blockPosition(), SoundEvents.WITHER_SHOOT, SoundSource.HOSTILE, 3.0F, 0.6F);
        Vec3 from = this.getEyePosition();
        // 5 skulls in phase 1, 7 in phase 2 and 9 in phase 3.
        int count = phase >= 3 ? 9 : phase == 2 ? 7 : 5;
        for (int i = 0; i < count; i++) {
            // Jitter of up to 3 per axis is added before normalising, so the fan widens at close
            // range and tightens on far targets.
            Vec3 dir = target.getEyePosition().subtract(from)
                    .add(this.random.triangle(0, 3), this.random.triangle(0, 3), this.random.triangle(0, 3))
                    .normalize();
            WitherSkull skull = new WitherSkull(level(), this, dir);
            if (phase >= 2) {
                skull.setDangerous(true); // dangerous (blue) skull
            }
            skull.setPos(getX(), getEyeY() - 0.3, getZ());
            level().addFreshEntity(skull);
        }
    }

    /**
     * The cap counts only Soul Wraiths within 30 blocks: with 7 present, 3 or 4 more still spawn,
     * so up to 11 can exist. Wisps are not counted.
     */
    private void callTheDead() {
        AABB near = this.getBoundingBox().inflate(30.0D);
        if (level().getEntitiesOfClass(SoulWraithEntity.class, near).size() >= 8) return;
        level().playSound(null, blockPosition(), SoundEvents.EVOKER_PREPARE_SUMMON, SoundSource.HOSTILE, 3.0F, 0.5F);
        int wraiths = phase >= 3 ? 4 : 3;
        for (int i = 0; i < wraiths; i++) {
            SoulWraithEntity w = ModEntities.SOUL_WRAITH.get().create(level());
            if (w != null) {
                w.moveTo(getX() + this.random.triangle(0, 4), getY(), getZ() + this.random.triangle(0, 4),
                        this.random.nextFloat() * 360.0F, 0.0F);
                // This may be null, leaving the wraith to find its own target.
                w.setTarget(this.getTarget());
                level().addFreshEntity(w);
            }
        }
        if (phase >= 3) {
            for (int i = 0; i < 3; i++) {
                SoulWispEntity wisp = ModEntities.SOUL_WISP.get().create(level());
                if (wisp != null) {
                    wisp.moveTo(getX() + this.random.triangle(0, 5), getY() + 1.0,
                            getZ() + this.random.triangle(0, 5), 0, 0);
                    level().addFreshEntity(wisp);
                }
            }
        }
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        spawnAtLocation(new ItemStack(ModItems.REAPER_EDGE.get()));
        spawnAtLocation(new ItemStack(ModItems.COLOSSUS_CORE.get(), 2));
        // nextInt(33) yields 0 to 32, so 48 to 80 essence.
        spawnAtLocation(new ItemStack(ModItems.SOUL_ESSENCE.get(), 48 + this.random.nextInt(33)));
    }

    // The phase is saved, so a reloaded boss keeps its shield spent and its transitions done.
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Phase", phase);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing tag reads as 0 and becomes phase 1.
        this.phase = Math.max(1, tag.getInt("Phase"));
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        this.bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        this.bossEvent.removePlayer(player);
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        return false; // boss never despawns
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean fireImmune() {
        return true;
    }

    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        return false; // takes no fall damage
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.REAPER_ROAR.get();
    }

    /**
     * In ticks: 240 is twelve seconds at the normal tick rate.
     */
    @Override
    public int getAmbientSoundInterval() {
        return 240;
    }
}
