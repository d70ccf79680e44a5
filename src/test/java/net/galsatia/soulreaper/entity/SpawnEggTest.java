/*
 * Checks the mod's spawn eggs and the natural spawn rules of its mobs. The first test hatches each
 * egg in a table on one floor and compares each mob's max health, registry namespace and starting
 * health, and also the Reaper's armor and fire immunity. The second asks the game's spawn
 * placement rules directly on a fresh level. It asks at noon and at midnight, and again with the
 * hollow mini-boss switch off.
 */
package net.galsatia.soulreaper.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.registries.DeferredItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class SpawnEggTest {
    @BeforeAll static void load() { Host.start("client"); }

    @Test
    void everyEggSpawnsItsMobWithItsAttributes() {
        ServerPlayer player = Mobs.player("e_eggs", 5100, -7300);
        // Each egg with its mob's max health.
        Map<DeferredItem<Item>, Double> eggs = Map.of(ModItems.SLIG_SPAWN_EGG, 10.0, ModItems.SOUL_WRAITH_SPAWN_EGG, 30.0,
                ModItems.MOTE_SPAWN_EGG, 8.0, ModItems.SOUL_WISP_SPAWN_EGG, 6.0, ModItems.GRAVEKEEPER_SPAWN_EGG, 80.0,
                ModItems.SOULMONGER_SPAWN_EGG, 24.0, ModItems.REAPER_SPAWN_EGG, 900.0, ModItems.SOUL_COLOSSUS_SPAWN_EGG, 300.0,
                ModItems.WITHERWOOD_ANCIENT_SPAWN_EGG, 140.0, ModItems.MIRE_SHADE_SPAWN_EGG, 90.0);
        try {
            // dx += 2 before each use gives −8, −6 … 10 for the ten eggs, all inside the floor's
            // −12..12 span.
            int dx = -10;
            List<Mob> mobs = new ArrayList<>();
            // Map.of has no fixed order, so which egg lands at which dx can vary, and the checks
            // do not depend on it.
            for (var e : eggs.entrySet()) {
                Mob mob = Mobs.hatch(player, e.getKey().get(), dx += 2);
                assertEquals("soulreaper", BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).getNamespace());
                // The egg's id in the message names the row that failed.
                assertEquals(e.getValue(), mob.getMaxHealth(), 1e-6, e.getKey().getId().toString());
                // Each mob starts at full health.
                assertEquals(mob.getMaxHealth(), mob.getHealth(), 1e-6);
                // The egg stack is gone from the hand once used.
                assertTrue(player.getMainHandItem().isEmpty(), "egg used up");
                mobs.add(mob);
            }
            Host.tick(5);
            // After five ticks none has died or been removed.
            assertTrue(mobs.stream().allMatch(Mob::isAlive), "all ten tick");
            Mob reaper = mobs.stream().filter(m -> m.getType() == ModEntities.REAPER.get()).findFirst().orElseThrow();
            // The Reaper's armor is 22.
            assertEquals(22.0, reaper.getAttributeValue(Attributes.ARMOR));
            assertTrue(reaper.fireImmune() && ModEntities.SOUL_COLOSSUS.get().fireImmune());
        } finally {
            Mobs.clear(player);
        }
    }

    @Test
    void spawnPlacementsFollowLightAndTheMiniBossSwitch() {
        ServerLevel level = Host.freshLevel();
        BlockPos pos = new BlockPos(5200, 64, 0);
        level.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
        // Day time 6000 is noon: the wisp is refused and the soulmonger allowed. At 18000,
        // midnight, this is reversed.
        level.setDayTime(6000);
        assertFalse(rules(ModEntities.SOUL_WISP.get(), level, pos));
        assertTrue(rules(ModEntities.SOULMONGER.get(), level, pos));
        level.setDayTime(18000);
        assertTrue(rules(ModEntities.SOUL_WISP.get(), level, pos));
        assertFalse(rules(ModEntities.SOULMONGER.get(), level, pos));
        assertTrue(rules(ModEntities.SOUL_WRAITH.get(), level, pos));
        assertTrue(rules(ModEntities.WITHERWOOD_ANCIENT.get(), level, pos));
        // Nothing solid underfoot: no monster.
        assertFalse(rules(ModEntities.MIRE_SHADE.get(), level, pos.above(3)));
        // The switch is a static field shared by every test, so its old value is put back in
        // finally.
        boolean was = Config.hollowMiniBossesEnabled;
        try {
            Config.hollowMiniBossesEnabled = false;
            assertFalse(rules(ModEntities.WITHERWOOD_ANCIENT.get(), level, pos));
            assertFalse(rules(ModEntities.MIRE_SHADE.get(), level, pos));
            // The switch touches only the mini-bosses, and the wraith may still spawn.
            assertTrue(rules(ModEntities.SOUL_WRAITH.get(), level, pos));
        } finally {
            Config.hollowMiniBossesEnabled = was;
        }
    }

    private static boolean rules(EntityType<?> type, ServerLevel level, BlockPos pos) {
        // NATURAL, so the rules for natural spawning are the ones checked.
        return SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, pos, level.getRandom());
    }
}
