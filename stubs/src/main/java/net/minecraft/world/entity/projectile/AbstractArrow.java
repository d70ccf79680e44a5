// Stand-in for Minecraft's AbstractArrow: plain, enough to run this mod without the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    public Pickup pickup = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private boolean inGround;
    private boolean critArrow;
    private ItemStack firedFromWeapon = ItemStack.EMPTY;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItem, ItemStack firedFromWeapon) {
        this(type, level);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        setOwner(owner);
        if (firedFromWeapon != null) this.firedFromWeapon = firedFromWeapon.copy();
        if (owner instanceof Player) pickup = Pickup.ALLOWED;
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    protected abstract ItemStack getDefaultPickupItem();
    @Override public ItemStack getWeaponItem() { return firedFromWeapon; }
    public void setBaseDamage(double damage) { this.baseDamage = damage; }
    public void setCritArrow(boolean crit) { this.critArrow = crit; }

    // Flies with gravity until it hits something; stuck arrows stay put.
    @Override
    public void tick() {
        super.tick();
        if (inGround || level().isClientSide) return;
        flyAndHit();
        if (!isRemoved() && !inGround) setDeltaMovement(getDeltaMovement().scale(0.99).add(0, -0.05, 0));
    }
    // The hit deals speed times base damage (rounded up; a critical arrow adds up to half again plus 2), then the arrow is gone.
    @Override
    protected void onHitEntity(EntityHitResult result) {
        int damage = (int) Math.ceil(Math.max(getDeltaMovement().length() * baseDamage, 0.0));
        if (critArrow) damage += random.nextInt(damage / 2 + 2);
        var owner = getOwner();
        result.getEntity().hurt(damageSources().arrow(this, owner == null ? this : owner), damage);
        // The arrow is removed even when hurt returns false; the game's arrow bounces back in that
        // case instead.
        discard();
    }
    @Override
    protected void onHitBlock(BlockHitResult result) {
        inGround = true;
        setPos(result.getLocation());
        setDeltaMovement(0, 0, 0);
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putDouble("damage", baseDamage); tag.putByte("pickup", (byte) pickup.ordinal()); tag.putBoolean("inGround", inGround); }
    /**
     * critArrow is neither saved nor read here, though the game keeps it in the saved data.
     */
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); baseDamage = tag.getDouble("damage"); pickup = Pickup.values()[tag.getByte("pickup")]; inGround = tag.getBoolean("inGround"); }
}
