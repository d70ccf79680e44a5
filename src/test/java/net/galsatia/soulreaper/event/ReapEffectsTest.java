/*
 * Checks what a scythe kill triggers for each mob type and what any mob death leaves behind. The
 * triggers are effects on the player and on nearby mobs, an area cloud, a teleport, and soul
 * particle bursts. The bursts are read from the level's recorded particle list and told apart by
 * their size: 22 for a reap and 5 for a wisp.
 */
package net.galsatia.soulreaper.event;

import static net.galsatia.soulreaper.event.Fight.*;
import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.*;
import standin.Host;

class ReapEffectsTest {
    @BeforeAll static void load() { Host.start("client"); }

    // SOUL particle bursts of the given size sent where the mob died.
    static long souls(ServerLevel level, LivingEntity at, int count) {
        // Matches the type, the burst size, and the x and z coordinates within 1e-6 of the mob's
        // last position; y is not compared.
        return level.particles.stream().filter(x -> x.type() == ParticleTypes.SOUL && x.count() == count
                && Math.abs(x.x() - at.getX()) < 1e-6 && Math.abs(x.z() - at.getZ()) < 1e-6).count();
    }

    @Test
    void scytheReapsTriggerEachMobsEffect() {
        ServerPlayer p = player("b8_reap", -15100.5, new ItemStack(ModItems.SOUL_SCYTHE.get()));
        ServerLevel level = p.serverLevel();
        // Spawned three blocks east, one past where kill places the creeper, so it stands within
        // reach of the burst.
        LivingEntity bystander = spawn(p, EntityType.CREEPER, 20, 3);
        LivingEntity creeper = kill(p, EntityType.CREEPER);
        assertTrue(bystander.getHealth() < 20);              // the creeper's soul bursts
        assertEquals(1, souls(level, creeper, 22));
        LivingEntity witch = kill(p, EntityType.WITCH);
        // Searches a box one block wider than the witch's block and expects a single cloud that
        // lasts 140 ticks.
        var clouds = level.getEntitiesOfClass(AreaEffectCloud.class, new AABB(witch.blockPosition()).inflate(1));
        assertEquals(1, clouds.size());
        assertEquals(140, clouds.get(0).getDuration());
        kill(p, EntityType.PHANTOM);
        assertEquals(200, p.getEffect(MobEffects.SLOW_FALLING).getDuration());
        kill(p, EntityType.GHAST);
        assertEquals(120, p.getEffect(MobEffects.FIRE_RESISTANCE).getDuration());
        // Four blocks west of the player; darkness on it, and none on the player, shows the
        // warden's effect reaches other mobs and spares the reaper.
        LivingEntity hostile = spawn(p, EntityType.CREEPER, 20, -4);
        kill(p, EntityType.WARDEN);
        assertTrue(hostile.hasEffect(MobEffects.DARKNESS));
        assertFalse(p.hasEffect(MobEffects.DARKNESS));
        // The enderman blinks the reaper 4 blocks along its look (+z), where there is ground.
        level.setBlockAndUpdate(BlockPos.containing(p.getX(), 79, p.getZ() + 4), Blocks.STONE.defaultBlockState());
        double z = p.getZ();
        kill(p, EntityType.ENDERMAN);
        assertEquals(z + 4, p.getZ(), 1e-6);
    }

    @Test
    void everyMobDeathLeavesAWispButOtherWeaponsNoReapEffect() {
        ServerPlayer p = player("b8_wisp", -15200.5, new ItemStack(Items.STICK));
        ServerLevel level = p.serverLevel();
        // With a stick the phantom kill gives no slow falling and no reap burst, but it still
        // leaves one wisp burst of 5.
        LivingEntity phantom = kill(p, EntityType.PHANTOM);
        assertFalse(p.hasEffect(MobEffects.SLOW_FALLING));
        assertEquals(0, souls(level, phantom, 22));
        assertEquals(1, souls(level, phantom, 5));
        // A mob dying with no player involved leaves its wisp too; a dying player does not.
        LivingEntity lone = spawn(p, EntityType.CREEPER, 20, 6);
        // 50 magic damage against 20 health kills the creeper with no player as the attacker.
        lone.hurt(level.damageSources().magic(), 50);
        assertEquals(1, souls(level, lone, 5));
        // A second player at its own x; 100 magic damage kills it, and no wisp may appear.
        ServerPlayer dying = player("b8_dies", -15300.5, ItemStack.EMPTY);
        dying.hurt(level.damageSources().magic(), 100);
        assertEquals(0, souls(level, dying, 5));
    }
}
