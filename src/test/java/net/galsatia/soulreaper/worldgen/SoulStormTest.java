/*
 * Tests the Soul Storm, whose state is SavedData kept under ID in the Hollow's data storage and
 * read through SoulStorm.get and SoulStorm.isActive. Each test saves the current storm data and
 * the Config fields it changes, then restores them in finally. This matters because Config fields
 * are static and the server is shared with other test classes. One test lets a fresh storm
 * schedule itself, run and end around a player. The other injects a saved storm and checks
 * dimension, spawn-multiplier and on/off rules.
 */
package net.galsatia.soulreaper.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.entity.ModEntities;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.item.custom.HollowKeyItem;
import net.galsatia.soulreaper.util.SoulStorm;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

// F2: the Soul Storm in the Hollow is scheduled, spawns wraiths and motes around the players there, and ends.
class SoulStormTest {
    /**
     * Storage key for the storm data; replacing the entry under it resets or injects storm state.
     */
    static final String ID = "soulreaper_soul_storm";

    @BeforeAll static void load() { Host.start("client"); }

    @Test
    void stormGathersSpawnsAroundPlayersAndPasses() {
        ServerLevel hollow = Host.server.getLevel(HollowKeyItem.THE_HOLLOW);
        SavedData before = SoulStorm.get(hollow);
        // The originals are restored at the end of the finally block.
        int gap = Config.soulStormMeanGapMinutes, length = Config.soulStormDurationSeconds;
        try {
            // A one-minute mean gap is 1200 ticks; the test accepts a first start anywhere from
            // 601 to 1800 ticks, which is more than 0.5 and at most 1.5 times that mean.
            Config.soulStormMeanGapMinutes = 1;
            // 20 seconds is 400 ticks, which is exactly the wait at the later tick(400).
            Config.soulStormDurationSeconds = 20;
            // Replaces any stored storm with fresh state, so scheduling starts from nothing.
            hollow.getDataStorage().set(ID, new SoulStorm()); // a Hollow that never had a storm
            ServerPlayer p = Host.join("f2_storm");
            p.moveTo(7100.5, 64, 7100.5, 0, 0);
            // A 61 by 61 floor at y 63, reaching 30 blocks each way from (7100, 7100), gives the
            // storm ground to spawn on. Flag 2 only sends the change to clients.
            for (int dx = -30; dx <= 30; dx++) for (int dz = -30; dz <= 30; dz++)
                hollow.setBlock(new BlockPos(7100 + dx, 63, 7100 + dz), ModBlocks.HOLLOW_STONE.get().defaultBlockState(), 2);
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.HOLLOW_KEY.get()));
            p.gameMode.useItem(p, p.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND);
            assertSame(hollow, p.level());

            Host.tick(1);
            assertFalse(SoulStorm.isActive(hollow), "the first storm waits a full gap");
            int waited = 1;
            // Counts ticks until the storm starts, capped just past 1800; for example, a start
            // after 900 ticks passes the check below.
            while (!SoulStorm.isActive(hollow) && waited <= 1800) { Host.tick(1); waited++; }
            assertTrue(waited > 600 && waited <= 1800, "gap of " + waited + " ticks");
            assertEquals("message.soulreaper.soul_storm.start", lastChat(p));

            Host.tick(400);
            assertFalse(SoulStorm.isActive(hollow));
            assertEquals("message.soulreaper.soul_storm.end", lastChat(p));
            // Collects mobs within 40 blocks of the player's block, not counting the player.
            List<Entity> spawned = hollow.getEntities(p, new AABB(p.blockPosition()).inflate(40), e -> e instanceof Mob);
            assertFalse(spawned.isEmpty());
            for (Entity e : spawned) {
                assertTrue(e.getType() == ModEntities.SOUL_WRAITH.get() || e.getType() == ModEntities.MOTE.get(), e.getType().toString());
                double dx = Math.abs(e.getX() - p.getX()), dz = Math.abs(e.getZ() - p.getZ());
                // A mob passes if it is at least 15 blocks away on x or on z, which puts it
                // outside a square 15 blocks from the player on each side. Positions are checked
                // after the storm, so mobs may have moved since spawning.
                assertTrue(dx >= 15 || dz >= 15, "spawned out of sight");
            }
        } finally {
            Config.soulStormMeanGapMinutes = gap;
            Config.soulStormDurationSeconds = length;
            hollow.getDataStorage().set(ID, before);
        }
    }

    @Test
    void stormRulesConfigAndDimension() {
        ServerLevel hollow = Host.server.getLevel(HollowKeyItem.THE_HOLLOW);
        SavedData before = SoulStorm.get(hollow);
        double mult = Config.hollowSpawnMultiplier;
        try {
            // a saved storm with a long way to go
            CompoundTag raging = new CompoundTag();
            // "endsAt" lies 100000 ticks ahead, and "nextAt" at tick 1 is already in the past.
            raging.putBoolean("active", true);
            raging.putLong("endsAt", hollow.getGameTime() + 100000);
            raging.putLong("nextAt", 1);
            hollow.getDataStorage().set(ID, SoulStorm.load(raging, hollow.registryAccess()));
            ServerLevel fresh = Host.freshLevel();
            // The same saved data goes into a different level; because isActive is false there,
            // being active depends on the level and not only on the saved flag.
            fresh.getDataStorage().set(ID, SoulStorm.load(raging, fresh.registryAccess()));
            assertFalse(SoulStorm.isActive(fresh), "storms only rage in the Hollow");
            assertTrue(SoulStorm.isActive(hollow));

            // no multiplier, no waves: the storm still runs
            Config.hollowSpawnMultiplier = 0;
            ServerPlayer p = Host.join("f2_rules");
            p.moveTo(7300.5, 64, 7100.5, 0, 0);
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.HOLLOW_KEY.get()));
            // Here the key is used before the floor is laid, the reverse of the first test.
            p.gameMode.useItem(p, p.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND);
            for (int dx = -30; dx <= 30; dx++) for (int dz = -30; dz <= 30; dz++)
                hollow.setBlock(new BlockPos(7300 + dx, 63, 7100 + dz), ModBlocks.HOLLOW_STONE.get().defaultBlockState(), 2);
            // After 160 ticks with a zero multiplier, the storm is still running because endsAt is
            // far away, yet no mob has spawned near the player.
            Host.tick(160);
            assertTrue(SoulStorm.isActive(hollow));
            assertTrue(hollow.getEntities(p, new AABB(p.blockPosition()).inflate(40), e -> e instanceof Mob).isEmpty());

            // turned off in the config: the running storm ends at once, unannounced
            Config.soulStormEnabled = false;
            // The chat count before the tick shows whether ending the storm posted a message.
            int said = p.chatMessages.size();
            Host.tick(1);
            assertFalse(SoulStorm.isActive(hollow));
            assertEquals(said, p.chatMessages.size());
        } finally {
            // soulStormEnabled was not saved before the try, so it is set back to true here.
            Config.soulStormEnabled = true;
            Config.hollowSpawnMultiplier = mult;
            hollow.getDataStorage().set(ID, before);
        }
    }

    static String lastChat(ServerPlayer p) {
        Component c = p.chatMessages.get(p.chatMessages.size() - 1);
        // Assumes the newest chat message is translatable: a plain-text message throws
        // ClassCastException, and an empty chat list throws IndexOutOfBoundsException.
        return ((TranslatableContents) c.getContents()).getKey();
    }
}
