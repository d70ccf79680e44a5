// Stand-in for Minecraft's LargeFireball: plain, enough to run this mod without the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LargeFireball extends AbstractHurtingProjectile {
    private int explosionPower = 1;

    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) { super(type, level); }
    public LargeFireball(Level level, LivingEntity owner, Vec3 movement, int explosionPower) {
        super(EntityType.FIREBALL, owner, movement, level);
        this.explosionPower = explosionPower;
    }

    // 6 damage to what it strikes, then a fiery blast of its power.
    @Override
    protected void onHitEntity(EntityHitResult result) { result.getEntity().hurt(damageSources().fireball(this, getOwner()), 6.0f); }
    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        // Fire is always set here; the game sets it only when mob griefing is allowed.
        level().explode(this, getX(), getY(), getZ(), explosionPower, true, Level.ExplosionInteraction.MOB);
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putByte("ExplosionPower", (byte) explosionPower); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); explosionPower = tag.getByte("ExplosionPower"); }
}
