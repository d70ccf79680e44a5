// Stand-in for Minecraft's Projectile: plain, enough to run this mod without the game.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;
    private UUID ownerId;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) { this.owner = owner; this.ownerId = owner == null ? null : owner.getUUID(); }
    public Entity getOwner() {
        if (owner == null && ownerId != null)
            owner = level().getAllEntities().stream().filter(e -> e.getUUID().equals(ownerId)).findFirst().orElse(null);
        return owner;
    }

    // Aims along the direction with the given speed (spread is not modelled).
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 v = new Vec3(x, y, z).normalize().scale(velocity);
        setDeltaMovement(v);
        double h = Math.sqrt(v.x * v.x + v.z * v.z);
        setYRot((float) Math.toDegrees(Math.atan2(v.x, v.z)));
        setXRot((float) Math.toDegrees(Math.atan2(v.y, h)));
    }
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        float f = -(float) Math.sin(Math.toRadians(yRot)) * (float) Math.cos(Math.toRadians(xRot));
        float g = -(float) Math.sin(Math.toRadians(xRot + zRot));
        float h = (float) Math.cos(Math.toRadians(yRot)) * (float) Math.cos(Math.toRadians(xRot));
        // The shooter's own motion is not added here; the game adds it to the projectile's
        // velocity.
        shoot(f, g, h, velocity, inaccuracy);
    }

    // One tick of flight: the first entity (not the owner) or non-air block along the way is hit, else it moves on.
    protected void flyAndHit() {
        Vec3 from = position(), motion = getDeltaMovement();
        int steps = Math.max(1, (int) Math.ceil(motion.length() / 0.25));
        Entity shooter = getOwner();
        for (int i = 1; i <= steps; i++) {
            Vec3 at = from.add(motion.scale((double) i / steps));
            AABB probe = new AABB(at, at).inflate(getBbWidth() / 2.0);
            // Only living entities can be struck here; the game lets projectiles hit other
            // entities it marks as hittable too.
            Entity hit = level().getEntities(this, probe, e -> e != shooter && e.isAlive() && e instanceof LivingEntity).stream().findFirst().orElse(null);
            if (hit != null) { setPos(at); onHit(new EntityHitResult(hit, at)); return; }
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            if (!level().getBlockState(pos).isAir()) {
                onHit(new BlockHitResult(at, faceHit(motion), pos, false));
                return;
            }
        }
        setPos(from.add(motion));
    }
    private static Direction faceHit(Vec3 m) {
        double ax = Math.abs(m.x), ay = Math.abs(m.y), az = Math.abs(m.z);
        if (ay >= ax && ay >= az) return m.y > 0 ? Direction.DOWN : Direction.UP;
        if (ax >= az) return m.x > 0 ? Direction.WEST : Direction.EAST;
        return m.z > 0 ? Direction.NORTH : Direction.SOUTH;
    }
    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult e) onHitEntity(e);
        else if (result instanceof BlockHitResult b) onHitBlock(b);
    }
    protected void onHitEntity(EntityHitResult result) {}
    protected void onHitBlock(BlockHitResult result) {}

    /**
     * The owner id is written as a string; the game writes it as a UUID int array.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) { if (ownerId != null) tag.putString("Owner", ownerId.toString()); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { if (tag.contains("Owner")) ownerId = UUID.fromString(tag.getString("Owner")); }
}
