// Stand-in for Minecraft's AbstractHurtingProjectile: plain, enough to run this mod without the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    private static final double ACCELERATION = 0.1;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) { super(type, level); }
    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity owner, Vec3 movement, Level level) {
        this(type, level);
        setOwner(owner);
        moveTo(owner.getX(), owner.getY(), owner.getZ(), owner.getYRot(), owner.getXRot());
        setDeltaMovement(movement.normalize().scale(ACCELERATION));
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    // Pushed along its heading each tick, slowed by drag; it ends on the first hit.
    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        if (tickCount > 1200) { discard(); return; }
        flyAndHit();
        Vec3 v = getDeltaMovement();
        if (!isRemoved()) setDeltaMovement(v.add(v.normalize().scale(ACCELERATION)).scale(0.95));
    }
    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!isRemoved()) discard();
    }
}
