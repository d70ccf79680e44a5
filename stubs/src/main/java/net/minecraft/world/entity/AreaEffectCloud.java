// Stand-in for Minecraft's AreaEffectCloud: plain, enough to run this mod without the game.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

// Every 5 ticks, living entities within its radius get its effects (each at most once per 20 ticks); gone after its duration.
public class AreaEffectCloud extends Entity {
    private float radius = 3.0f;
    private int duration = 600;
    private PotionContents potionContents = new PotionContents(java.util.Optional.empty(), java.util.Optional.empty(), java.util.List.of());
    private LivingEntity owner;
    private final Map<Entity, Integer> victims = new HashMap<>();

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) { super(type, level); }
    public AreaEffectCloud(Level level, double x, double y, double z) { this(EntityType.AREA_EFFECT_CLOUD, level); setPos(x, y, z); }

    public void setRadius(float radius) { this.radius = radius; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getDuration() { return duration; }
    public void setPotionContents(PotionContents contents) { this.potionContents = contents; }
    public void setOwner(LivingEntity owner) { this.owner = owner; }
    public LivingEntity getOwner() { return owner; }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        if (tickCount >= duration) { discard(); return; }
        if (tickCount % 5 != 0) return;
        victims.entrySet().removeIf(e -> tickCount >= e.getValue());
        for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(radius, 0, radius))) {
            double dx = e.getX() - getX(), dz = e.getZ() - getZ();
            if (victims.containsKey(e) || dx * dx + dz * dz > radius * radius) continue;
            victims.put(e, tickCount + 20);
            // Effects pass on at full duration, where the game's cloud gives a quarter of it.
            for (MobEffectInstance inst : potionContents.getAllEffects()) e.addEffect(new MobEffectInstance(inst), this);
        }
    }
    @Override public net.minecraft.world.phys.AABB getBoundingBox() { return new net.minecraft.world.phys.AABB(getX() - radius, getY(), getZ() - radius, getX() + radius, getY() + 0.5, getZ() + radius); }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    /**
     * Only radius and duration are saved, unlike the game, so a reloaded cloud loses its effects
     * and owner.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putFloat("Radius", radius); tag.putInt("Duration", duration); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { radius = tag.getFloat("Radius"); duration = tag.getInt("Duration"); }
}
