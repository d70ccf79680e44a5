package net.galsatia.soulreaper.util;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.galsatia.soulreaper.entity.ModEntities;
import net.galsatia.soulreaper.entity.custom.SoulWraithEntity;
import net.galsatia.soulreaper.network.SoulDebtSyncPayload;

/**
 * The reaper's soul debt — a personal meter that never goes below zero. Past
 * {@link #HAUNT_THRESHOLD} wraiths may come for the player at night; past
 * {@link #BACKFIRE_THRESHOLD} actions may backfire. It is stored in the player's
 * PlayerPersisted data and sent to the client with a sync packet whenever it changes.
 */
public final class SoulDebt {

    /**
     * Key inside the PlayerPersisted compound; renaming it drops every player's stored debt back
     * to zero.
     */
    private static final String KEY = "soulreaper:soul_debt";

    /** At or above this, wraiths may be spawned on the player at night. */
    public static final int HAUNT_THRESHOLD = 40;

    /** At or above this, {@link #backfires} can return true. */
    public static final int BACKFIRE_THRESHOLD = 80;

    private SoulDebt() {
    }

    /**
     * Creates the PlayerPersisted compound on first use so writes land in the stored tag, not a
     * detached empty one.
     */
    private static CompoundTag persisted(Player player) {
        CompoundTag root = player.getPersistentData();
        if (!root.contains(Player.PERSISTED_NBT_TAG)) {
            root.put(Player.PERSISTED_NBT_TAG, new CompoundTag());
        }
        return root.getCompound(Player.PERSISTED_NBT_TAG);
    }

    /**
     * A player with no stored value reads as zero debt.
     */
    public static int get(Player player) {
        return persisted(player).getInt(KEY);
    }

    /**
     * Negative values are clamped to zero before storing, so the meter never goes below zero. Only
     * a server player is sent the sync packet.
     */
    public static void set(Player player, int value) {
        int clamped = Math.max(0, value);
        persisted(player).putInt(KEY, clamped);
        if (player instanceof ServerPlayer sp) {
            PacketDistributor.sendToPlayer(sp, new SoulDebtSyncPayload(clamped));
        }
    }

    /**
     * Re-sends the stored value without changing it.
     */
    public static void sync(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new SoulDebtSyncPayload(get(player)));
    }

    /** Accrue debt, warning the player when they cross a threshold. */
    public static void add(Player player, int amount) {
        // Zero or negative amounts are ignored, so add never lowers debt; use set or pay for that.
        if (amount <= 0) {
            return;
        }
        int before = get(player);
        int after = before + amount;
        set(player, after);
        // Only one warning is shown per call. A jump from below 40 straight past 80 shows just the
        // haunt message.
        if (before < HAUNT_THRESHOLD && after >= HAUNT_THRESHOLD) {
            player.displayClientMessage(Component.translatable("message.soulreaper.soul_debt.haunt")
                    .withStyle(ChatFormatting.DARK_RED), true);
        } else if (before < BACKFIRE_THRESHOLD && after >= BACKFIRE_THRESHOLD) {
            player.displayClientMessage(Component.translatable("message.soulreaper.soul_debt.backfire")
                    .withStyle(ChatFormatting.DARK_RED), true);
        }
    }

    /**
     * Pay down debt with essence — ten points of debt per essence. Returns how
     * much essence was actually spent.
     */
    public static int pay(Player player, int essenceAvailable) {
        int debt = get(player);
        if (debt <= 0 || essenceAvailable <= 0) {
            return 0;
        }
        // Rounds up to whole essence, for example debt 23 needs 3 essence, which pays off 30 and
        // clamps to zero.
        int needed = (debt + 9) / 10;
        int spend = Math.min(needed, essenceAvailable);
        set(player, debt - spend * 10);
        return spend;
    }

    /** At or above the backfire threshold, a 15% chance to backfire. */
    public static boolean backfires(Player player, RandomSource random) {
        // Debt is checked first, so below the threshold the random source is never drawn from.
        return get(player) >= BACKFIRE_THRESHOLD && random.nextFloat() < 0.15f;
    }

    /**
     * At or above the haunt threshold, at night, a 1-in-700 chance per call to spawn a
     * wraith eight blocks away that targets the player.
     */
    public static void haunt(ServerPlayer player) {
        // Cheap checks come first, so the random roll happens only for haunted players in a server
        // level.
        if (get(player) < HAUNT_THRESHOLD || !(player.level() instanceof ServerLevel sl)) {
            return;
        }
        // Called repeatedly, for example once per tick, so 1 in 700 gives roughly one wraith per
        // 35 seconds at 20 ticks per second.
        if (!sl.isNight() || sl.random.nextInt(700) != 0) {
            return;
        }
        SoulWraithEntity wraith = ModEntities.SOUL_WRAITH.get().create(sl);
        if (wraith == null) {
            return;
        }
        double angle = sl.random.nextDouble() * Math.PI * 2.0;
        // Keeps the player's Y, so the wraith can end up inside terrain or in the air.
        wraith.moveTo(player.getX() + Math.cos(angle) * 8.0, player.getY(),
                player.getZ() + Math.sin(angle) * 8.0, sl.random.nextFloat() * 360f, 0f);
        wraith.setTarget(player);
        sl.addFreshEntity(wraith);
        sl.playSound(null, player.blockPosition(), SoundEvents.SOUL_ESCAPE.value(), SoundSource.HOSTILE, 0.8f, 0.6f);
    }
}
