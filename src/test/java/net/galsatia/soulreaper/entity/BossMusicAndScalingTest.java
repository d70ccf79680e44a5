/*
 * Spawns bosses from spawn eggs beside a test player and checks two things. The boss music sound
 * must play once per fight and again when a lost target is taken up again. The config health and
 * damage multipliers must apply to bosses hatched after a reload event. Config values are changed
 * through the spec's value map and made effective by posting a reloading event, and both tests
 * restore their state in finally blocks.
 */
package net.galsatia.soulreaper.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import net.galsatia.soulreaper.entity.custom.GravekeeperEntity;
import net.galsatia.soulreaper.entity.custom.ReaperEntity;
import net.galsatia.soulreaper.entity.custom.WitherwoodAncientEntity;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.sound.ModSounds;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class BossMusicAndScalingTest {
    @BeforeAll static void load() { Host.start("client"); }

    @Test
    void musicPlaysOncePerFightAndAgainForTheNext() {
        ServerPlayer player = Mobs.player("e_music", 6150, -7300);
        try {
            // Resistance at amplifier 4 is level V, which blocks all damage, so the player
            // outlasts the long fight.
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 100000, 4));
            WitherwoodAncientEntity boss = Mobs.hatch(player, ModItems.WITHERWOOD_ANCIENT_SPAWN_EGG.get(), 3);
            Host.tick(9);
            // After 9 ticks the boss has no target yet, so no music is counted.
            assertEquals(0, Mobs.sounds(boss, ModSounds.BOSS_MUSIC.get()), "no target, no music");
            Host.tick(200);
            assertEquals(1, Mobs.sounds(boss, ModSounds.BOSS_MUSIC.get()), "one track per fight");
            // The player walks off beyond its follow range: the fight ends; back again, a new track.
            player.moveTo(boss.getX() - 40, 64, boss.getZ());
            Host.tick(20);
            assertNull(boss.getTarget());
            player.moveTo(boss.getX() - 3, 64, boss.getZ());
            Host.tick(20);
            // The sound count is cumulative, so 2 means exactly one new track for the second
            // fight.
            assertEquals(2, Mobs.sounds(boss, ModSounds.BOSS_MUSIC.get()));
        } finally {
            Mobs.clear(player);
        }
    }

    @Test
    void configMultipliersScaleNewBosses() {
        // Finds the mod's config by a key its spec contains.
        ModConfig config = Host.container.getConfigs().stream()
                .filter(c -> c.getSpec() instanceof ModConfigSpec s && s.getValues().containsKey("reaperHealthMultiplier"))
                .findFirst().orElseThrow();
        Map<String, ModConfigSpec.ConfigValue<?>> values = ((ModConfigSpec) config.getSpec()).getValues();
        ServerPlayer player = Mobs.player("e_scaling", 6250, -7300);
        try {
            set(values, "reaperHealthMultiplier", 1.1);
            set(values, "reaperDamageMultiplier", 1.5);
            // Beyond its 0.25..10 range: read as 10.
            set(values, "gravekeeperHealthMultiplier", 50.0);
            // Posting the reloading event is how the test gets the new values read before the next
            // hatch.
            Host.postMod(new ModConfigEvent.Reloading(config));
            ReaperEntity reaper = Mobs.hatch(player, ModItems.REAPER_SPAWN_EGG.get(), 3);
            // 990 at a 1.1 multiplier matches a base of 900 being scaled. Current health equal to
            // max shows the reaper spawns full.
            assertEquals(990, reaper.getMaxHealth(), 1e-3);
            assertEquals(990, reaper.getHealth(), 1e-3);
            // Likewise, 39 is 1.5 × 26.
            assertEquals(39, reaper.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
            GravekeeperEntity keeper = Mobs.hatch(player, ModItems.GRAVEKEEPER_SPAWN_EGG.get(), 6);
            // The 50 is read as 10, so 800 matches a base of 80 × 10.
            assertEquals(800, keeper.getHealth(), 1e-3);
        } finally {
            // Resets all three keys to 1.0 and reloads again, so later tests hatch unscaled
            // bosses.
            for (String key : new String[]{"reaperHealthMultiplier", "reaperDamageMultiplier", "gravekeeperHealthMultiplier"})
                set(values, key, 1.0);
            Host.postMod(new ModConfigEvent.Reloading(config));
            Mobs.clear(player);
        }
    }

    @SuppressWarnings("unchecked")
    private static void set(Map<String, ModConfigSpec.ConfigValue<?>> values, String key, double value) {
        ((ModConfigSpec.ConfigValue<Double>) values.get(key)).set(value);
    }
}
