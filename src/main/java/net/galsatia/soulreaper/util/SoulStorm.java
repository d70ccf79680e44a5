package net.galsatia.soulreaper.util;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.entity.ModEntities;
import net.galsatia.soulreaper.item.custom.HollowKeyItem;
import net.galsatia.soulreaper.sound.ModSounds;

/**
 * The Hollow's weather — a soul storm. Every so often a storm starts, is announced to
 * the level's players, and spawns waves of wraiths and motes around them until it ends.
 *
 * <p>World state, not player state, so it lives in a small {@link SavedData} in the
 * level's data storage.
 */
public class SoulStorm extends SavedData {

    private static final String ID = "soulreaper_soul_storm";

    /**
     * No data fix type is given, so the saved tag is loaded as written.
     */
    private static final Factory<SoulStorm> FACTORY =
            new Factory<>(SoulStorm::new, SoulStorm::load, null);

    private boolean active;
    /**
     * Both times are absolute game time from getGameTime, not day time, so they keep going up
     * across day cycles.
     */
    private long endsAt;   // game-time the current storm passes
    private long nextAt;   // game-time the next storm gathers

    public static SoulStorm get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(FACTORY, ID);
    }

    public static SoulStorm load(CompoundTag tag, HolderLookup.Provider registries) {
        SoulStorm storm = new SoulStorm();
        storm.active = tag.getBoolean("active");
        storm.endsAt = tag.getLong("endsAt");
        storm.nextAt = tag.getLong("nextAt");
        return storm;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putBoolean("active", active);
        tag.putLong("endsAt", endsAt);
        tag.putLong("nextAt", nextAt);
        return tag;
    }

    public static boolean isActive(Level level) {
        // Storms exist only in The Hollow; in any other dimension this is always false, even if
        // the saved data says active.
        return level instanceof ServerLevel sl
                && sl.dimension().equals(HollowKeyItem.THE_HOLLOW)
                && get(sl).active;
    }

    /** Advances the storm schedule for this level; does nothing but end a storm when disabled in config. */
    public static void tick(ServerLevel level) {
        long now = level.getGameTime();
        SoulStorm storm = get(level);
        // When disabled, the schedule is frozen and no storm starts, but a running storm is ended
        // at once and the next one is set a gap away, as a storm that passes is.
        if (!Config.soulStormEnabled) {
            if (storm.active) {
                storm.active = false;
                storm.nextAt = now + gap(level.random);
                storm.setDirty();
            }
            return;
        }
        // Zero means never scheduled, which is the state of fresh data. The first storm is placed
        // a full gap away and not started immediately.
        if (storm.nextAt == 0) {
            storm.nextAt = now + gap(level.random);
            storm.setDirty();
        }

        // At most one transition happens per tick. The end check is in the else branch, so a storm
        // cannot start and end on the same tick.
        if (!storm.active && now >= storm.nextAt) {
            storm.active = true;
            // The duration is configured in seconds and converted to ticks, for example 120 s
            // becomes 2400 ticks.
            storm.endsAt = now + Config.soulStormDurationSeconds * 20L;
            storm.setDirty();
            announce(level, "message.soulreaper.soul_storm.start", ChatFormatting.DARK_PURPLE);
        } else if (storm.active && now >= storm.endsAt) {
            storm.active = false;
            storm.nextAt = now + gap(level.random);
            storm.setDirty();
            announce(level, "message.soulreaper.soul_storm.end", ChatFormatting.GRAY);
        }

        // a fresh wave every 4s of storm, around each player in the level
        if (storm.active && now % 80L == 0L) {
            spawnWave(level);
        }
    }

    /** Jittered gap until the next storm, around the configured mean (minutes -> ticks). */
    private static long gap(RandomSource r) {
        // The result lands in mean/2 up to 1.5×mean, for example a 10 minute mean gives 6000 to
        // 17999 ticks. The mean is floored at 1 minute, and the cast keeps nextInt's bound within
        // int range.
        long mean = Math.max(1, Config.soulStormMeanGapMinutes) * 1200L;
        return mean / 2 + r.nextInt((int) Math.min(Integer.MAX_VALUE, mean));
    }

    private static void announce(ServerLevel level, String key, ChatFormatting colour) {
        for (ServerPlayer p : level.players()) {
            p.displayClientMessage(Component.translatable(key).withStyle(colour), false);
            level.playSound(null, p.blockPosition(), ModSounds.HOLLOW_STORM.get(), SoundSource.WEATHER, 0.8f, 1.0f);
        }
    }

    private static void spawnWave(ServerLevel level) {
        double mult = Config.hollowSpawnMultiplier;
        // A multiplier of zero or less turns off waves, but the storm itself still runs.
        if (mult <= 0) {
            return;
        }
        RandomSource rng = level.random;
        for (ServerPlayer player : level.players()) {
            // skip players already surrounded by enough soul mobs
            long near = level.getEntities(player, player.getBoundingBox().inflate(32),
                    e -> e instanceof Mob m && m.getType().toShortString().contains("soul")).size();
            if (near >= 12) {
                continue;
            }
            // Gives 1 or 2 mobs scaled by the multiplier, for example 0.4 rounds to 0 or 1, and
            // 1.5 gives 2 or 3.
            int wave = (int) Math.round((1 + rng.nextInt(2)) * mult);
            for (int i = 0; i < wave; i++) {
                BlockPos pos = pickSpawn(level, player.blockPosition(), rng);
                if (pos == null) {
                    continue;
                }
                // One in three spawns is a mote and the rest are wraiths.
                boolean mote = rng.nextInt(3) == 0;
                Mob mob = mote ? ModEntities.MOTE.get().create(level) : ModEntities.SOUL_WRAITH.get().create(level);
                if (mob != null) {
                    mob.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, rng.nextFloat() * 360f, 0f);
                    // Uses EVENT as the spawn type with no group data, so each mob rolls its own
                    // spawn data.
                    mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.EVENT, null);
                    level.addFreshEntity(mob);
                }
            }
        }
    }

    /**
     * A spot 16-28 blocks out on each axis, searching from 2 above to 3 below for two
     * blocks of air over a solid block; null after six failed attempts.
     */
    private static BlockPos pickSpawn(ServerLevel level, BlockPos around, RandomSource rng) {
        for (int attempt = 0; attempt < 6; attempt++) {
            // Never lands inside 16 blocks, which keeps spawns out of the player's immediate view.
            // The range is 16 to 28 inclusive.
            int dx = (rng.nextBoolean() ? 1 : -1) * (16 + rng.nextInt(13));
            int dz = (rng.nextBoolean() ? 1 : -1) * (16 + rng.nextInt(13));
            // Searches from the top down, so the highest valid floor in the range wins.
            for (int dy = 2; dy >= -3; dy--) {
                BlockPos foot = around.offset(dx, dy, dz);
                if (level.getBlockState(foot).isAir()
                        && level.getBlockState(foot.above()).isAir()
                        && level.getBlockState(foot.below()).blocksMotion()) {
                    return foot;
                }
            }
        }
        return null;
    }
}
