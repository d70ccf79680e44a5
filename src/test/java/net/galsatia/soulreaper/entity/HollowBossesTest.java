/*
 * Drives three hollow boss fights through the game tick by tick and judges each attack by what it
 * does to a player standing on a stone floor laid by Mobs.player. Each test hatches its boss from
 * a spawn egg a set distance east of the player. It then advances time with Host.tick and reads
 * effects, motion, health, sounds or the boss bar. At the end it kills the boss with one large hit
 * and counts the items dropped within 2 blocks. Mobs.clear in each finally block removes the
 * player and every entity within 64 blocks, even when an assertion fails.
 */
package net.galsatia.soulreaper.entity;

import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.entity.custom.MireShadeEntity;
import net.galsatia.soulreaper.entity.custom.SoulColossusEntity;
import net.galsatia.soulreaper.entity.custom.WitherwoodAncientEntity;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.sound.ModSounds;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

// The Witherwood Ancient, the Mire Shade and the Soul Colossus.
class HollowBossesTest {
    @BeforeAll static void load() { Host.start("client"); }

    @Test
    void witherwoodThornsCloseSnareOrSporesFarAndDrops() {
        ServerPlayer player = Mobs.player("e_witherwood", 5500, -7300);
        try {
            // Amplifier 4 is Resistance V, which cancels all damage, so the thorns and spores can
            // be judged by their effects without the player dying.
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 100000, 4));
            // Hatched 3 blocks east of the player, so the boss starts in thorn range.
            WitherwoodAncientEntity boss = Mobs.hatch(player, ModItems.WITHERWOOD_ANCIENT_SPAWN_EGG.get(), 3);
            // Close (3 blocks): thorns after 80 ticks with a target, poison and a throw up and away.
            Host.tick(95);
            assertTrue(player.hasEffect(MobEffects.POISON));
            // The thorns set the upward speed to exactly 0.55, and a negative x speed means the
            // player was thrown west, away from the boss on its east.
            assertEquals(0.55, player.getDeltaMovement().y, 1e-6);
            assertTrue(player.getDeltaMovement().x < 0);
            // No snare or spore effect may show yet, so the close attack is told apart from the
            // far ones.
            assertFalse(player.hasEffect(MobEffects.HUNGER) || player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));

            // Farther (5 blocks): the snare roots the target, the spores wither and starve all around.
            player.moveTo(boss.getX() - 5, 64, boss.getZ());
            // The order of the two far attacks is not fixed, so the loop polls every tick, for at
            // most 3000, until both have been seen.
            boolean snare = false, spores = false;
            for (int i = 0; i < 3000 && !(snare && spores); i++) {
                Host.tick(1);
                MobEffectInstance slow = player.getEffect(MobEffects.MOVEMENT_SLOWDOWN);
                // Slowness at amplifier 4 together with Weakness marks the snare, so a weaker
                // slowdown does not count.
                if (slow != null && slow.getAmplifier() == 4 && player.hasEffect(MobEffects.WEAKNESS)) snare = true;
                MobEffectInstance wither = player.getEffect(MobEffects.WITHER);
                // Wither at amplifier 1 together with Hunger marks the spores.
                if (wither != null && wither.getAmplifier() == 1 && player.hasEffect(MobEffects.HUNGER)) spores = true;
                // After either match all four effects are stripped, so each later match comes from
                // a fresh cast and not from a leftover effect.
                if (snare || spores) for (var e : java.util.List.of(MobEffects.MOVEMENT_SLOWDOWN, MobEffects.WEAKNESS,
                        MobEffects.WITHER, MobEffects.HUNGER)) player.removeEffect(e);
            }
            // The message shows which of the two attacks never came.
            assertTrue(snare && spores, snare + " " + spores);

            // 1000 is far above the 140 max health, so one hit kills.
            boss.hurt(player.damageSources().playerAttack(player), 1000);
            var drops = Mobs.drops(boss, 2);
            assertEquals(1, drops.get(ModItems.ANCIENT_SOUL.get()));
            Mobs.between(4, 8, drops.get(ModItems.SOUL_ESSENCE.get()));
        } finally {
            Mobs.clear(player);
        }
    }

    @Test
    void mireShadeClosesInBlindsBlinksWhenHurtAndDrops() {
        ServerPlayer player = Mobs.player("e_mire", 5600, -7300);
        try {
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 100000, 4));
            // Hatched 10 blocks east, beyond melee reach, so only the teleport can bring it close
            // by tick 61.
            MireShadeEntity boss = Mobs.hatch(player, ModItems.MIRE_SHADE_SPAWN_EGG.get(), 10);
            // 10 blocks off: at tick 60 it teleports next to its target (within 2 blocks a side).
            Host.tick(61);
            assertSame(player, boss.getTarget());
            // Two blocks off on both axes gives 2² + 2² = 8, and the 8.5 bound allows that corner
            // with a little slack.
            assertTrue(boss.distanceToSqr(player) <= 8.5, "teleported close: " + boss.distanceToSqr(player));
            // Up close its blows make the player glow, and at tick 140 the mist blinds.
            player.moveTo(boss.getX() + 1, 64, boss.getZ());
            // 61 + 80 = 141 ticks have now passed, so the mist at tick 140 has had its turn.
            Host.tick(80);
            assertTrue(player.hasEffect(MobEffects.GLOWING) && player.hasEffect(MobEffects.WEAKNESS));
            assertTrue(player.hasEffect(MobEffects.BLINDNESS) && player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));

            // Hurt, it now and then blinks to another spot on the ground; a blink never lands in the air.
            Vec3 before = boss.position();
            // Not every hit makes it blink, so 1-damage hits are dealt, at most 60, until the
            // position changes.
            for (int i = 0; i < 60 && boss.position().equals(before); i++) boss.hurt(player.damageSources().playerAttack(player), 1);
            assertNotEquals(before, boss.position());
            // Y 64 is the top of the stone laid at y 63, so the blink landed on the floor.
            assertEquals(64.0, boss.getY(), 1e-6);
            boss.hurt(player.damageSources().playerAttack(player), 1000);
            var drops = Mobs.drops(boss, 2);
            assertEquals(1, drops.get(ModItems.CRYSTALLINE_SOUL.get()));
            // The crystal is a block, so its drop is looked up through the block's item form.
            Mobs.between(1, 2, drops.get(ModBlocks.SOUL_CRYSTAL.get().asItem()));
        } finally {
            Mobs.clear(player);
        }
    }

    @Test
    void colossusSlamsAfterAWindUpWithinEightBlocksAndDrops() {
        ServerPlayer player = Mobs.player("e_colossus", 5700, -7300);
        // A second player at the same spot is moved off below to check what the slam spares.
        ServerPlayer bystander = Mobs.player("e_colossus_2", 5700, -7300);
        try {
            // No Resistance this time, so the slam's damage is read off the player's health.
            SoulColossusEntity boss = Mobs.hatch(player, ModItems.SOUL_COLOSSUS_SPAWN_EGG.get(), 5);
            // Inside the slam's box but 8.5 blocks away: outside its circle.
            bystander.moveTo(boss.getX() + 6, 64, boss.getZ() + 6);
            // One tick passes before the bar is looked up, since Mobs.bar throws when the player
            // has no bar with that key.
            Host.tick(1);
            ServerBossEvent bar = Mobs.bar(player, "entity.soulreaper.soul_colossus");
            assertEquals(BossEvent.BossBarColor.BLUE, bar.getColor());
            // Target at tick 10, wind-up (a roar) 100 ticks later, the slam 20 ticks after that.
            Host.tick(110);
            // 1 + 110 = 111 ticks in: the roar at tick 110 has played once, but the slam at 130
            // has not, so health is still full.
            assertEquals(1, Mobs.sounds(boss, ModSounds.COLOSSUS_ROAR.get()));
            assertEquals(20.0f, player.getHealth());
            // 20 more ticks reach tick 131, just past the slam.
            Host.tick(20);
            // The slam took 10 of the 20 points.
            assertEquals(10.0f, player.getHealth(), 1e-4);
            assertTrue(player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
            assertTrue(player.getDeltaMovement().x < 0, "thrown back");
            // The bystander at (+6, +6) is √72 ≈ 8.49 blocks away, so full health and no Slowness
            // show that the slam keeps to its 8-block circle.
            assertEquals(20.0f, bystander.getHealth());
            assertFalse(bystander.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));

            boss.hurt(player.damageSources().playerAttack(player), 1000);
            var drops = Mobs.drops(boss, 2);
            assertEquals(1, drops.get(ModItems.COLOSSUS_CORE.get()));
            Mobs.between(16, 24, drops.get(ModItems.SOUL_ESSENCE.get()));
        } finally {
            Mobs.clear(bystander);
            Mobs.clear(player);
        }
    }
}
