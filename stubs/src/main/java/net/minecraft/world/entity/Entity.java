// Stand-in for Minecraft's Entity: plain, enough to run this mod without the game.
package net.minecraft.world.entity;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }

    private final EntityType<?> type;
    private Level level;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround, shiftKeyDown, sprinting;
    private int remainingFireTicks;
    public float fallDistance;
    public int tickCount;
    // Where the entity stood and faced at the start of this tick (renderers read the movement since).
    public double xOld, yOld, zOld;
    public float yRotO;
    public int invulnerableTime; // the hurt cooldown is not simulated
    public boolean hurtMarked;
    public boolean hasImpulse;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private final Set<ServerPlayer> seenBy = new LinkedHashSet<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public RandomSource getRandom() { return random; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Component getName() { return type.getDescription(); }
    public Component getDisplayName() { return getName(); }

    // ── position and motion ──
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getEyeY() { return y + getEyeHeight(); }
    public float getEyeHeight() { return getBbHeight() * 0.85f; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    /**
     * The game's moveTo also copies the new position and rotation into the old ones so the move is
     * not interpolated; here xOld and the rest keep the values from the tick's start.
     */
    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); this.yRot = yRot; this.xRot = xRot; }
    public void moveTo(double x, double y, double z) { setPos(x, y, z); }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { this.deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    /**
     * The game's push sets hasImpulse; this one sets hurtMarked instead.
     */
    public void push(double dx, double dy, double dz) { setDeltaMovement(deltaMovement.add(dx, dy, dz)); hurtMarked = true; }
    public boolean onGround() { return onGround; }
    public void resetFallDistance() { fallDistance = 0; }
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) { return false; }
    public double distanceToSqr(double px, double py, double pz) { double dx = x - px, dy = y - py, dz = z - pz; return dx * dx + dy * dy + dz * dz; }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.x, e.y, e.z); }
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    // ── flags ──
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean b) { shiftKeyDown = b; }
    public boolean isSprinting() { return sprinting; }
    /**
     * Always false here; the game reads the entity's invisible flag.
     */
    public boolean isInvisible() { return false; }
    public boolean isSpectator() { return false; }
    public boolean hasPermissions(int level) { return false; }
    /**
     * True for every entity here, where the game's base Entity returns false and only some types
     * turn it on.
     */
    public boolean isPushable() { return true; }
    public boolean fireImmune() { return type.fireImmune(); }
    public void igniteForSeconds(float seconds) { if (!fireImmune()) remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20)); }
    public boolean isOnFire() { return remainingFireTicks > 0; }

    // ── life cycle ──
    public void tick() { baseTick(); }
    public void baseTick() {
        xOld = x; yOld = y; zOld = z; yRotO = yRot;
        tickCount++;
        updateSeenBy();
        // Standing on a block (no physics here: this only reads the block under the feet).
        BlockPos below = BlockPos.containing(x, y - 0.01, z);
        net.minecraft.world.level.block.state.BlockState on = level.getBlockState(below);
        onGround = !on.isAir();
        // An entity resting on a block steps on it each server tick, as the game's move does.
        if (onGround && !level.isClientSide) on.getBlock().stepOn(level, below, on, this);
        // Water never puts the fire out here, and the damage check follows the decrement: with 40
        // ticks left, hits land at 20 and 0 rather than the game's 40 and 20.
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
            if (remainingFireTicks % 20 == 0 && !level.isClientSide) hurt(damageSources().onFire(), 1.0f);
        }
    }
    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public void remove(RemovalReason reason) {
        this.removalReason = reason;
        unseenByAll();
    }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void kill() { remove(RemovalReason.KILLED); }
    public DamageSources damageSources() { return level.damageSources(); }
    public ItemStack getWeaponItem() { return null; }
    public void playerTouch(net.minecraft.world.entity.player.Player player) {}
    public net.minecraft.world.InteractionResult interact(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) { return net.minecraft.world.InteractionResult.PASS; }

    public Entity changeDimension(DimensionTransition transition) {
        if (!(level instanceof ServerLevel from) || isRemoved()) return null;
        ServerLevel to = transition.newLevel();
        unseenByAll();
        // The game builds a copy in the new level and removes this one as CHANGED_DIMENSION; here
        // the same object moves, so references to it stay valid.
        from.removeEntity(this);
        this.level = to;
        moveTo(transition.pos().x, transition.pos().y, transition.pos().z, transition.yRot(), transition.xRot());
        setDeltaMovement(transition.speed());
        to.addFreshEntity(this);
        transition.postDimensionTransition().onTransition(this);
        return this;
    }

    public ItemEntity spawnAtLocation(ItemStack stack) { return spawnAtLocation(stack, 0.0f); }
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level.isClientSide) return null;
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        item.setDefaultPickUpDelay();
        captureOrAdd(item);
        return item;
    }
    // Drops made while a death is in progress are gathered for LivingDropsEvent instead of being added now.
    protected void captureOrAdd(ItemEntity item) { level.addFreshEntity(item); }

    // ── players seeing this entity: each server tick, every player in the same level sees it (the game's tracking,
    // without its range); leaving the level, or this entity being removed, ends it ──
    public void startSeenByPlayer(ServerPlayer player) {}
    public void stopSeenByPlayer(ServerPlayer player) {}
    private void updateSeenBy() {
        if (!(level instanceof ServerLevel sl)) return;
        List<ServerPlayer> now = sl.players();
        for (ServerPlayer p : now) if (p != this && !p.isRemoved() && seenBy.add(p)) startSeenByPlayer(p);
        for (ServerPlayer p : List.copyOf(seenBy)) if (!now.contains(p) || p.isRemoved()) { seenBy.remove(p); stopSeenByPlayer(p); }
    }
    private void unseenByAll() {
        for (ServerPlayer p : List.copyOf(seenBy)) stopSeenByPlayer(p);
        seenBy.clear();
    }

    // ── data ──
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }
}
