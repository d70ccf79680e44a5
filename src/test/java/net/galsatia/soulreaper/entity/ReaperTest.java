/*
 * Runs a whole Reaper fight in one test, keeping one player and one boss throughout. Phase one is
 * stepped tick by tick until the sweep, the barrage and the summon have each been seen, and each
 * must land exactly 22 ticks after its wind-up sound. Health is then cut directly across the 65 %
 * and 30 % marks. Along the way the test checks the chat announcements, bar color, shield, nova
 * and buffs, and that a saved and reloaded boss does not run phase two again. The level's sound
 * record is shared state that the loop reads and then clears after each attack.
 */
package net.galsatia.soulreaper.entity;

import static net.galsatia.soulreaper.util.SoulPlay.key;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.galsatia.soulreaper.entity.custom.ReaperEntity;
import net.galsatia.soulreaper.entity.custom.SoulWraithEntity;
import net.galsatia.soulreaper.item.ModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class ReaperTest {
    @BeforeAll static void load() { Host.start("client"); }

    @Test
    void phasesTelegraphedAttacksMinionsAndDrops() {
        ServerPlayer player = Mobs.player("e_reaper", 5400, -7300);
        try {
            // Resistance V: the player takes the blows' effects but no damage, so the fight can run on.
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 100000, 4));
            // Hatched 4 blocks east of the player.
            ReaperEntity boss = Mobs.hatch(player, ModItems.REAPER_SPAWN_EGG.get(), 4);
            Host.tick(1);
            ServerBossEvent bar = Mobs.bar(player, "entity.soulreaper.reaper");
            assertTrue(bar.shouldDarkenScreen());

            // Blasts and projectiles deal half.
            boss.hurt(boss.damageSources().explosion(null, null), 100);
            // With 900 max health, a 100-point blast that leaves 850 has dealt only 50, half.
            assertEquals(850, boss.getHealth(), 1e-3);

            // Each attack is telegraphed: the wind-up sound, then 22 ticks later the attack itself.
            List<SoundEvent> attacks = List.of(SoundEvents.WARDEN_SONIC_BOOM, SoundEvents.WITHER_SHOOT,
                    SoundEvents.EVOKER_PREPARE_SUMMON);
            boolean sweep = false, barrage = false, summon = false;
            for (int i = 0; i < 4000 && !(sweep && barrage && summon); i++) {
                // Sound counts are taken before each tick, so a rise in SOUL_ESCAPE afterwards
                // marks a wind-up begun in that tick.
                long windups = Mobs.sounds(boss, SoundEvents.SOUL_ESCAPE.value());
                long before = attacks.stream().mapToLong(s -> Mobs.sounds(boss, s)).sum();
                Host.tick(1);
                // No new wind-up, so the loop goes on to the next tick.
                if (Mobs.sounds(boss, SoundEvents.SOUL_ESCAPE.value()) == windups) continue;
                // Wraiths within 30 blocks are counted before the attack, so a summon shows up as
                // a rise.
                long wraiths = Mobs.count(boss, SoulWraithEntity.class, 30);
                // 21 more ticks brings the count to one short of the attack, so no attack sound
                // may have played yet.
                Host.tick(21);
                assertEquals(before, attacks.stream().mapToLong(s -> Mobs.sounds(boss, s)).sum(), "nothing during the wind-up");
                // The 22nd tick after the wind-up, when the attack lands.
                Host.tick(1);
                // The sweep counts only if its sound came with Weakness on the player, and the
                // Weakness is removed so a later sweep is seen afresh.
                if (Mobs.sounds(boss, SoundEvents.WARDEN_SONIC_BOOM) > 0 && player.hasEffect(MobEffects.WEAKNESS)) {
                    sweep = true;
                    player.removeEffect(MobEffects.WEAKNESS);
                }
                barrage |= Mobs.sounds(boss, SoundEvents.WITHER_SHOOT) > 0;
                // A summon shows up as exactly three more wraiths than there were before the
                // wind-up.
                if (!summon && Mobs.count(boss, SoulWraithEntity.class, 30) == wraiths + 3) {
                    summon = true;
                    assertTrue(player.level().getEntitiesOfClass(SoulWraithEntity.class, boss.getBoundingBox().inflate(30))
                            .stream().allMatch(w -> w.getTarget() == player), "minions go for the boss's target");
                }
                // Emptying the sound record makes the next wind-up and attack counts start from
                // zero.
                player.level().sounds.clear();
                // The 22 ticks just run count against the 4000-tick limit.
                i += 22;
            }
            assertTrue(sweep && barrage && summon, sweep + " " + barrage + " " + summon);
            // Phase one sends no chat message.
            assertTrue(player.chatMessages.isEmpty());

            // Below 65 %: phase 2, a shield, a red bar and a death nova at once.
            boss.setHealth(boss.getMaxHealth());
            // Starting from the full 900, magic damage, which armor does not reduce, takes 330 and
            // leaves 570, which is 63.3 % and under 65 %.
            boss.hurt(player.damageSources().magic(), 330);
            Host.tick(1);
            assertEquals("message.soulreaper.boss.reaper_phase2", key(player.chatMessages.get(0)));
            assertEquals(BossEvent.BossBarColor.RED, bar.getColor());
            // The shield is 90 absorption points.
            assertEquals(90, boss.getAbsorptionAmount(), 1e-3);
            assertTrue(player.hasEffect(MobEffects.BLINDNESS));
            // Saved and loaded again, the boss stays in phase 2: no second shield or announcement.
            CompoundTag saved = new CompoundTag();
            // Only the entity's extra save data is carried over to a fresh Reaper.
            boss.addAdditionalSaveData(saved);
            ReaperEntity reloaded = ModEntities.REAPER.get().create(boss.level());
            reloaded.readAdditionalSaveData(saved);
            reloaded.moveTo(boss.getX(), boss.getY(), boss.getZ(), 0, 0);
            // The copy's absorption is zeroed, so a shield granted again after loading would show.
            reloaded.setAbsorptionAmount(0);
            boss.level().addFreshEntity(reloaded);
            Host.tick(1);
            // Discarded after one tick, so only the first boss fights on.
            reloaded.discard();
            // There is still one announcement and no new shield, so the saved data kept phase two.
            assertEquals(1, player.chatMessages.size());
            assertEquals(0, reloaded.getAbsorptionAmount(), 1e-3);
            // The shield takes the next 90 first; below 30 % comes phase 3.
            boss.hurt(player.damageSources().magic(), 90 + 100);
            Host.tick(1);
            assertEquals(1, player.chatMessages.size());
            // 470 − 230 = 240, which is 26.7 % of 900 and under 30 %.
            boss.hurt(player.damageSources().magic(), 230);
            Host.tick(1);
            assertEquals("message.soulreaper.boss.reaper_phase3", key(player.chatMessages.get(1)));
            assertTrue(boss.hasEffect(MobEffects.REGENERATION) && boss.hasEffect(MobEffects.DAMAGE_BOOST));
            assertTrue(bar.getName().getString().endsWith(Component.translatable("message.soulreaper.boss.reaper_final_suffix").getString()), bar.getName().getString());

            // 5000 is far more than the health left, so the boss dies.
            boss.hurt(player.damageSources().playerAttack(player), 5000);
            var drops = Mobs.drops(boss, 2);
            assertEquals(1, drops.get(ModItems.REAPER_EDGE.get()));
            // Two colossus cores, besides one edge and 48 to 80 essence.
            assertEquals(2, drops.get(ModItems.COLOSSUS_CORE.get()));
            Mobs.between(48, 80, drops.get(ModItems.SOUL_ESSENCE.get()));
        } finally {
            Mobs.clear(player);
        }
    }
}
