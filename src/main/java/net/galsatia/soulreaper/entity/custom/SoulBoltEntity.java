/*
 * An arrow-like projectile that carries a soul key as a synced string. The key is set by the
 * shooter constructor, saved with the entity, and switched on by onHitEntity and onHitBlock to
 * pick the impact effect. Both hit handlers end in burst and discard, so a bolt makes one impact.
 * On each tick the client trails flame particles, and the server removes the bolt after 120 ticks
 * of flight.
 */
package net.galsatia.soulreaper.entity.custom;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.galsatia.soulreaper.entity.ModEntities;
import net.galsatia.soulreaper.item.ModItems;

/**
 * A soul fired as an arrow-like projectile. Each bolt carries a soul key
 * (e.g. "enderman", "ghast") as a synced string; on impact it unleashes
 * that creature's signature power.
 */
public class SoulBoltEntity extends AbstractArrow {
    /**
     * Synced so that getSoul returns the same key on client and server.
     */
    private static final EntityDataAccessor<String> DATA_SOUL =
            SynchedEntityData.defineId(SoulBoltEntity.class, EntityDataSerializers.STRING);
    /**
     * Server-side flight ticks; it is saved so a reloaded bolt keeps its remaining lifetime.
     */
    private int life;

    public SoulBoltEntity(EntityType<? extends SoulBoltEntity> type, Level level) {
        super(type, level);
    }

    public SoulBoltEntity(Level level, LivingEntity shooter, String soulKey) {
        super(ModEntities.SOUL_BOLT.get(), shooter, level, new ItemStack(ModItems.SOUL_ESSENCE.get()), null);
        // A null key becomes the empty string, which falls to the default branches when the bolt
        // hits.
        this.entityData.set(DATA_SOUL, soulKey == null ? "" : soulKey);
        this.pickup = Pickup.DISALLOWED; // can't be scooped back up
        this.setBaseDamage(4.0D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // The empty default applies until the shooter constructor or a save load sets a key.
        builder.define(DATA_SOUL, "");
    }

    public String getSoul() {
        return this.entityData.get(DATA_SOUL);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(ModItems.SOUL_ESSENCE.get()); // if ever retrieved, returns the essence
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) {
            level().addParticle(ParticleTypes.SOUL_FIRE_FLAME, getX(), getY(), getZ(), 0, 0, 0);
        } else if (++life > 120) {
            discard(); // don't fly forever
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        // The normal arrow damage is applied before the soul effect.
        super.onHitEntity(result);
        if (level().isClientSide()) return;

        Entity hit = result.getEntity();
        Entity owner = getOwner();
        Vec3 at = result.getLocation();
        switch (getSoul()) {
            case "enderman" -> teleportOwner(at);
            // Ghast and creeper share a branch, and only the power differs: 2.4 for ghast and 1.8
            // for creeper.
            case "ghast", "creeper" -> boom(at, getSoul().equals("ghast") ? 2.4F : 1.8F);
            case "warden" -> {
                if (hit instanceof LivingEntity le) {
                    le.hurt(damageSources().magic(), 6.0F);
                    le.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 80, 0));
                    // Given the bolt's position minus the victim's, knockback drives the victim
                    // away from the bolt.
                    le.knockback(1.2D, getX() - le.getX(), getZ() - le.getZ());
                }
            }
            // This is the one branch that also affects non-living entities.
            case "blaze" -> hit.igniteForSeconds(5.0F);
            case "wither" -> {
                if (hit instanceof LivingEntity le) {
                    le.addEffect(new MobEffectInstance(MobEffects.WITHER, 120, 0));
                }
            }
            default -> { // any other soul: a bolt of pain
                // The bonus damage needs a living owner; an ownerless bolt with an unknown or
                // empty key adds nothing beyond the arrow hit.
                if (hit instanceof LivingEntity le && owner instanceof LivingEntity) {
                    // The arrow's own hit has just started the hurt cooldown, which would swallow this.
                    le.invulnerableTime = 0;
                    le.hurt(damageSources().magic(), 2.0F);
                }
            }
        }
        burst();
        discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        if (level().isClientSide()) return;
        // The effect centres on the struck block rather than the exact hit point.
        Vec3 at = Vec3.atCenterOf(result.getBlockPos());
        switch (getSoul()) {
            case "ghast" -> boom(at, 2.4F);
            case "creeper" -> boom(at, 1.8F);
            // The destination is the centre of the block beside the hit face, so the owner lands
            // in the space in front of the surface.
            case "enderman" -> teleportOwner(Vec3.atCenterOf(result.getBlockPos().relative(result.getDirection())));
            default -> {} // other souls collide harmlessly
        }
        burst();
        discard();
    }

    /**
     * Does nothing if the owner is gone or not living.
     */
    private void teleportOwner(Vec3 to) {
        if (getOwner() instanceof LivingEntity le) {
            le.teleportTo(to.x, to.y, to.z);
            // Clears fall distance so a teleport in mid-fall does not end in fall damage.
            le.resetFallDistance();
            level().playSound(null, le.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    private void boom(Vec3 at, float power) {
        // ExplosionInteraction.NONE leaves blocks intact; the bolt is passed as the explosion's
        // source entity.
        level().explode(this, at.x, at.y, at.z, power, Level.ExplosionInteraction.NONE);
    }

    private void burst() {
        if (!(level() instanceof ServerLevel sl)) return;
        sl.sendParticles(ParticleTypes.SOUL, getX(), getY(), getZ(), 18, 0.25, 0.25, 0.25, 0.02);
        sl.playSound(null, blockPosition(), SoundEvents.SOUL_ESCAPE.value(), SoundSource.PLAYERS, 0.7F, 1.2F);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putString("Soul", getSoul());
        tag.putInt("Life", life);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Missing tags read as the empty string and 0, so an old or bare save gives a keyless bolt
        // with its full lifetime.
        this.entityData.set(DATA_SOUL, tag.getString("Soul"));
        this.life = tag.getInt("Life");
    }
}
