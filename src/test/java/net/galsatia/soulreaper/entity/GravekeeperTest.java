/*
 * Follows one gravekeeper fight through its attacks by placing the player 3, 6 and 12 blocks away
 * and ticking until each attack shows. The player's health is reset between phases so the fight
 * can go on. The test then waits for a summoned wisp, damages the boss to compare the boss bar's
 * progress with its health fraction, kills it, and checks the drops and that the bar leaves the
 * player.
 */
package net.galsatia.soulreaper.entity;

import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.entity.custom.GravekeeperEntity;
import net.galsatia.soulreaper.entity.custom.SoulWispEntity;
import net.galsatia.soulreaper.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class GravekeeperTest {
    @BeforeAll static void load() { Host.start("client"); }

    @Test
    void attacksByDistanceSummonsWispsShowsItsBarAndDrops() {
        ServerPlayer player = Mobs.player("e_gravekeeper", 5300, -7300);
        try {
            GravekeeperEntity boss = Mobs.hatch(player, ModItems.GRAVEKEEPER_SPAWN_EGG.get(), 3);
            Host.tick(1);
            // The bar is found by the boss's translation key one tick after hatching.
            ServerBossEvent bar = Mobs.bar(player, "entity.soulreaper.gravekeeper");

            // Close (3 blocks): the cleave after the first 70 ticks with a target, 15 damage and mining fatigue.
            Host.tick(90);
            assertSame(player, boss.getTarget());
            assertTrue(player.hasEffect(MobEffects.DIG_SLOWDOWN));
            // From 20 health, 15 damage leaves at most 5.
            assertTrue(player.getHealth() <= 5.0f);
            player.setHealth(20);

            // Middle (6 blocks): the chain pulls the player toward him.
            player.moveTo(boss.getX() - 6, 64, boss.getZ());
            // Ticks until the pull shows as an x velocity of at least 1.0, stopping after 130
            // ticks. The boss is east of the player, so the pull is in positive x.
            for (int i = 0; i < 130 && player.getDeltaMovement().x < 1.0; i++) Host.tick(1);
            assertEquals(1.5, player.getDeltaMovement().x, 1e-6);
            // Health was reset to 20, so 16 means the chain dealt 4.
            assertEquals(16.0f, player.getHealth(), 1e-4);

            // Far (12 blocks): sooner or later the grave cage rises around the player, sparing solid blocks,
            // and falls again after 120 ticks.
            player.moveTo(boss.getX() - 12, 64, boss.getZ());
            BlockPos at = player.blockPosition();
            // Dirt placed two blocks east, where the ring forms, shows whether the cage leaves
            // solid blocks in place.
            player.level().setBlockAndUpdate(at.offset(2, 0, 0), Blocks.DIRT.defaultBlockState());
            int waited = 0;
            // Waits up to 2000 ticks for hollow stone to appear two blocks west and one up,
            // keeping the player at full health meanwhile.
            while (!player.level().getBlockState(at.offset(-2, 1, 0)).is(ModBlocks.HOLLOW_STONE.get()) && waited++ < 2000) {
                player.setHealth(20);
                Host.tick(1);
            }
            // The cage reaches two blocks up at the corner, while the dirt and the block inside
            // the ring stay as they were.
            assertTrue(player.level().getBlockState(at.offset(2, 2, 2)).is(ModBlocks.HOLLOW_STONE.get()));
            assertTrue(player.level().getBlockState(at.offset(2, 0, 0)).is(Blocks.DIRT));
            assertTrue(player.level().getBlockState(at.offset(1, 0, 0)).isAir(), "only the ring");
            player.setHealth(20);
            Host.tick(120);
            // After 120 ticks the hollow stone is gone and the dirt remains.
            assertTrue(player.level().getBlockState(at.offset(-2, 1, 0)).isAir());
            assertTrue(player.level().getBlockState(at.offset(2, 0, 0)).is(Blocks.DIRT));

            // Every 220 ticks a soul wisp.
            if (boss.tickCount < 221) Host.tick(221 - boss.tickCount);
            assertTrue(Mobs.count(boss, SoulWispEntity.class, 3) >= 1);

            boss.hurt(player.damageSources().playerAttack(player), 40);
            Host.tick(1);
            // After one tick the bar's progress must equal current health over max health.
            assertEquals(boss.getHealth() / boss.getMaxHealth(), bar.getProgress(), 1e-6);
            // A 500 hit kills the boss so its drops can be counted.
            boss.hurt(player.damageSources().playerAttack(player), 500);
            var drops = Mobs.drops(boss, 2);
            assertEquals(1, drops.get(ModItems.REAPER_HEART.get()));
            // Essence must drop in a count between 8 and 16.
            Mobs.between(8, 16, drops.get(ModItems.SOUL_ESSENCE.get()));
            Host.tick(21);
            // Within 21 ticks of the kill, the bar must be gone from the player's boss bars.
            assertFalse(player.bossBars.contains(bar), "bar gone with the boss");
        } finally {
            Mobs.clear(player);
        }
    }
}
