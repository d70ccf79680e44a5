/*
 * Tracks which soul-count thresholds a player has passed as an int bitmask under the persisted
 * player compound, with bit i standing for THRESHOLDS[i]. On each server tick, tick compares the
 * count from SoulCollection with every threshold, then saves and announces any newly reached bits.
 * applyPerks then rebuilds the effects from the mask, while bits 1 and 3 are read elsewhere
 * through alwaysHarvest and guaranteedReap. This code only ever sets bits, so earned milestones
 * stay even if the count later falls.
 */
package net.galsatia.soulreaper.util;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The living Codex. Total unique souls reaped unlocks milestones.
 *
 * Each milestone is a one-time permanent bonus stored in a persistent bitmask.
 * One milestone adds a small passive: soul items and XP drift toward you
 * automatically.
 */
public final class CodexMilestones {
    private CodexMilestones() {}

    /** Unique-soul counts that unlock a milestone, ascending. */
    public static final int[] THRESHOLDS = {10, 25, 40, 60};

    /**
     * The same sub-compound that ReaperAscension writes its flag into; both read it, change one
     * key and put it back.
     */
    private static final String PERSISTED = "PlayerPersisted";
    private static final String KEY = "soulreaper:codex_milestones";
    private static final ResourceLocation HEALTH_ID =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "codex_health");

    private static int mask(Player p) {
        // An absent compound or key reads as 0, so a player with no saved data holds no
        // milestones.
        return p.getPersistentData().getCompound(PERSISTED).getInt(KEY);
    }

    /** Writes the mask back into the PlayerPersisted compound. */
    private static void setMask(Player p, int value) {
        CompoundTag root = p.getPersistentData();
        CompoundTag pp = root.getCompound(PERSISTED);
        pp.putInt(KEY, value);
        // getCompound hands back a fresh empty tag when the key is absent, so without this put the
        // first write would be lost.
        root.put(PERSISTED, pp);
    }

    /** Whether the player holds a specific milestone. */
    public static boolean has(Player p, int index) {
        return (mask(p) & (1 << index)) != 0;
    }

    /** Perk of milestone 1. */
    public static boolean alwaysHarvest(Player p) {
        return has(p, 1);
    }
    /** Perk of milestone 3. */
    public static boolean guaranteedReap(Player p) {
        return has(p, 3);
    }

    /** Check for newly reached milestones and run the passive. Server-tick driven. */
    public static void tick(ServerPlayer player) {
        int count = SoulCollection.count(player);
        int granted = mask(player);
        // Several thresholds can pass in one tick: a count of 41 with mask 1 sets bits 1 and 2,
        // announces both and saves mask 7.
        for (int i = 0; i < THRESHOLDS.length; i++) {
            int bit = 1 << i;
            if (count >= THRESHOLDS[i] && (granted & bit) == 0) {
                granted |= bit;
                setMask(player, granted);
                announce(player, i);
            }
        }
        // This runs every tick, not only on a new milestone, so the health modifier is restored if
        // it goes missing.
        applyPerks(player, granted);
    }

    private static void applyPerks(ServerPlayer player, int m) {
        // Milestones 0 and 3 stack into one max-health modifier.
        double bonus = ((m & 1) != 0 ? 2.0 : 0.0) + ((m & 8) != 0 ? 4.0 : 0.0);
        AttributeInstance health = player.getAttribute(Attributes.MAX_HEALTH);
        if (health != null) {
            AttributeModifier existing = health.getModifier(HEALTH_ID);
            if (bonus > 0) {
                if (existing == null || existing.amount() != bonus) {
                    // The modifier is replaced only when its amount differs. The old one is
                    // removed first because adding a modifier whose id is already present throws.
                    health.removeModifier(HEALTH_ID);
                    health.addPermanentModifier(new AttributeModifier(HEALTH_ID, bonus,
                            AttributeModifier.Operation.ADD_VALUE));
                }
            } else if (existing != null) {
                health.removeModifier(HEALTH_ID);
            }
        }
        // Milestone 2 (bit 4): souls and XP gravitate to you.
        if ((m & 4) != 0 && player.tickCount % 10 == 0
                && player.level() instanceof ServerLevel level) {
            // Every 10 ticks, the pull aims at a point 0.4 above the player's feet, and the box
            // reaches 6 blocks past the hitbox on each axis.
            Vec3 to = player.position().add(0, 0.4, 0);
            AABB box = player.getBoundingBox().inflate(6.0);
            for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, box,
                    e -> !e.hasPickUpDelay() && e.getItem().is(ModTags.Items.SOUL_ITEMS))) {
                // This sets, rather than adds, a velocity of 0.3 blocks per tick toward the
                // player; items still under pickup delay are left alone.
                item.setDeltaMovement(to.subtract(item.position()).normalize().scale(0.3));
            }
            for (ExperienceOrb orb : level.getEntitiesOfClass(ExperienceOrb.class, box)) {
                orb.setDeltaMovement(to.subtract(orb.position()).normalize().scale(0.3));
            }
        }
    }

    private static void announce(ServerPlayer player, int index) {
        // false sends the line to chat rather than the action bar, and the key ends in the
        // milestone index, 0 to 3.
        player.displayClientMessage(Component.translatable(
                "message.soulreaper.codex.milestone." + index)
                .withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD), false);
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.6F, 0.7F);
    }
}
