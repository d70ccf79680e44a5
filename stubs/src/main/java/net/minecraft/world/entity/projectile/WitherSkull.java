// Stand-in for Minecraft's WitherSkull: plain, enough to run this mod without the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The skull always deals 8 damage and Wither II for 200 ticks here; the game's skull uses 5 magic
 * damage when the owner is not a living entity, heals a living owner on a kill, and scales the
 * Wither time by difficulty.
 */
public class WitherSkull extends AbstractHurtingProjectile {
    private boolean dangerous;

    public WitherSkull(EntityType<? extends WitherSkull> type, Level level) { super(type, level); }
    public WitherSkull(Level level, LivingEntity owner, Vec3 movement) { super(EntityType.WITHER_SKULL, owner, movement, level); }

    public void setDangerous(boolean dangerous) { this.dangerous = dangerous; }

    // 8 damage and Wither II for 10 seconds, then a small blast.
    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity owner = getOwner();
        Entity target = result.getEntity();
        if (target.hurt(damageSources().witherSkull(this, owner), 8.0f) && target instanceof LivingEntity living)
            living.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 1), owner);
    }
    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        level().explode(this, getX(), getY(), getZ(), 1.0f, false, Level.ExplosionInteraction.MOB);
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putBoolean("dangerous", dangerous); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); dangerous = tag.getBoolean("dangerous"); }
}
