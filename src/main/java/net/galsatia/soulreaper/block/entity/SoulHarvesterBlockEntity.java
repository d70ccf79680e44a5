package net.galsatia.soulreaper.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.galsatia.soulreaper.entity.custom.GravekeeperEntity;
import net.galsatia.soulreaper.entity.custom.ReaperEntity;
import net.galsatia.soulreaper.entity.custom.SoulColossusEntity;
import net.galsatia.soulreaper.sound.ModSounds;

/**
 * A fueled harvester that reaps the weakest living mob inside its work area and pays out a matching soul item.
 *
 * <p>Holds up to {@value #MAX_FUEL} fuel and burns {@value #FUEL_PER_SOUL} per harvest. While powered by redstone, every
 * {@value #INTERVAL} ticks it picks the eligible mob with the lowest current health in a 7×6×7 area above it, hits it with magic damage
 * (4× its max health + 100) and drops the matching {@code *_soul} item. Colossi, gravekeepers, reapers, the wither, the ender dragon and
 * anything with more than 80 max health are off-limits.
 */
public class SoulHarvesterBlockEntity extends BlockEntity {

    /**
     * Fuel is stored in the block's saved data under "Fuel"; a full machine holds 64 / 2 = 32
     * harvests.
     */
    public static final int MAX_FUEL = 64;
    public static final int FUEL_PER_SOUL = 2;
    private static final int INTERVAL = 60;

    private int fuel = 0;

    public SoulHarvesterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SOUL_HARVESTER.get(), pos, state);
    }

    public int getFuel() { return fuel; }

    /**
     * Refuses only when already full, so a partial top-up is clamped: at 60 fuel, adding 8 yields
     * 64 and still returns true even though 4 are lost.
     */
    public boolean addFuel(int amount) {
        if (fuel >= MAX_FUEL) return false;
        this.fuel = Math.min(MAX_FUEL, fuel + amount);
        setChanged();
        return true;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SoulHarvesterBlockEntity be) {
        if (level.isClientSide()) return;
        // Checked before the area scan so an empty machine never queries entities.
        if (be.fuel < FUEL_PER_SOUL) return;
        if (!level.hasNeighborSignal(pos)) return; // redstone inactive = paused
        // Runs on world game time, so every harvester fires on the same ticks (every 3 seconds),
        // not 60 ticks after it was powered.
        if (level.getGameTime() % INTERVAL != 0) return;
        // Work box: x and z span pos-3 to pos+4 (7 blocks), y spans pos+1 to pos+7 (6 blocks), so
        // the harvester's own block is excluded.
        AABB area = new AABB(pos).inflate(3, 0, 3).expandTowards(0, 5, 0).move(0, 1, 0);
        Mob best = null;
        float bestHp = Float.MAX_VALUE;
        // Strict less-than keeps the first of equally weak mobs in iteration order.
        for (Mob mob : level.getEntitiesOfClass(Mob.class, area, SoulHarvesterBlockEntity::eligible)) {
            if (mob.getHealth() < bestHp) { bestHp = mob.getHealth(); best = mob; }
        }
        if (best == null) return;

        Item soul = SoulHarvesterBlockEntity.soulFor(best);
        // A mob type with no matching "soulreaper:<path>_soul" item resolves to air; such a mob is
        // skipped and no fuel is spent, but it still blocks any other mob from being chosen that
        // cycle.
        if (soul == Items.AIR) return;

        // Fuel is taken before the damage, so a hit that fails to kill still costs fuel and still
        // drops a soul.
        be.fuel -= FUEL_PER_SOUL;
        be.setChanged();
        // With max health capped at 80 by eligible, the hit is at least 100 and at most 80 × 4 +
        // 100 = 420.
        best.hurt(level.damageSources().magic(), best.getMaxHealth() * 4f + 100f);
        Containers.dropItemStack(level, pos.getX() + 0.5, pos.getY() + 1.1, pos.getZ() + 0.5, new ItemStack(soul));
        level.playSound(null, pos, ModSounds.HARVESTER_REAP.get(), SoundSource.BLOCKS, 0.7f, 1.0f);
        if (level instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.SOUL, best.getX(), best.getY() + best.getBbHeight() * 0.5, best.getZ(), 12, 0.2, 0.4, 0.2, 0.03);
        }
    }

    /**
     * Bosses and this mod's own big entities are excluded by type, everything else by an 80
     * max-health ceiling.
     */
    private static boolean eligible(Mob mob) {
        if (!mob.isAlive() || mob.isRemoved()) return false;
        if (mob instanceof SoulColossusEntity || mob instanceof GravekeeperEntity || mob instanceof ReaperEntity
                || mob instanceof WitherBoss || mob instanceof EnderDragon) return false;
        return mob.getMaxHealth() <= 80f;
    }

    private static Item soulFor(Mob mob) {
        ResourceLocation typeId = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType());
        // Uses only the path of the entity id, so types from other namespaces with the same path
        // map to the same soul item.
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("soulreaper", typeId.getPath() + "_soul"));
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Fuel", fuel);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A tag without "Fuel" reads as 0.
        this.fuel = tag.getInt("Fuel");
    }
}
