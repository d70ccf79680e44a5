/*
 * Keeps an ascended flag, which this code only ever sets, in the player's persisted data, and
 * grants reaper perks only while that flag and the full soul armor set are both present.
 * consumeHeart refuses, in order, an already ascended player, a soul count from SoulCollection
 * below the configured value, and a missing armor piece; only otherwise does it set the flag and
 * take one heart. tick and onKill do nothing unless reaperActive holds. tick refreshes effects,
 * pulls soul items and XP, and every QUAKE_PERIOD ticks strikes nearby enemies.
 */
package net.galsatia.soulreaper.util;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.item.ModItems;

/**
 * Heart of the Reaper ascension. With enough souls reaped and the full soul armor
 * worn, consuming the heart marks you as ascended; while the armor is worn WHILE
 * ascended, you gain the reaper's effects.
 *
 * All server-side. Ascension lives in the player's persistent data; progress is
 * read live from {@link SoulCollection}.
 */
public final class ReaperAscension {
    /** Unique souls required to ascend. */
    public static final int REQUIRED_SOULS = 30;

    private static final String PERSISTED = "PlayerPersisted";
    private static final String ASCENDED = "soulreaper:ascended";

    /**
     * This distance is added to each side of the player's hitbox, so the box corners reach further
     * than 9 blocks.
     */
    private static final double MAGNET_RADIUS = 9.0;
    private static final double QUAKE_RADIUS = 5.5;
    /**
     * 60 ticks gives one quake every 3 seconds, timed off the player's own tickCount.
     */
    private static final int QUAKE_PERIOD = 60;

    private ReaperAscension() {}

    /** Unique souls required, read from the config. */
    public static int required() {
        // consumeHeart compares against this config value, so the threshold is changed in the
        // config.
        return Config.reaperRequiredSouls;
    }

    public static boolean isAscended(Player player) {
        return player.getPersistentData().getCompound(PERSISTED).getBoolean(ASCENDED);
    }

    /** Writes the flag back into the PlayerPersisted compound. */
    private static void setAscended(Player player, boolean value) {
        CompoundTag root = player.getPersistentData();
        CompoundTag pp = root.getCompound(PERSISTED);
        pp.putBoolean(ASCENDED, value);
        // Needed because getCompound returns a detached empty tag when the key is absent; without
        // this put the first ascension would not be stored.
        root.put(PERSISTED, pp);
    }

    /** All four Reaper armor pieces worn. */
    public static boolean fullSetWorn(Player p) {
        // is checks the item type only, so worn, damaged or enchanted pieces still count.
        return p.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.SOUL_HELMET.get())
                && p.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.SOUL_CHESTPLATE.get())
                && p.getItemBySlot(EquipmentSlot.LEGS).is(ModItems.SOUL_LEGGINGS.get())
                && p.getItemBySlot(EquipmentSlot.FEET).is(ModItems.SOUL_BOOTS.get());
    }

    /** Ascended AND wearing the full set. */
    public static boolean reaperActive(Player player) {
        return isAscended(player) && fullSetWorn(player);
    }

    /** Consume the heart to ascend. Requires the configured soul count and the full set. */
    public static InteractionResult consumeHeart(ServerPlayer player, ItemStack heart) {
        // Each refusal shows its message in the action bar (true) and returns CONSUME with the
        // heart untouched.
        if (isAscended(player)) {
            player.displayClientMessage(Component.translatable("message.soulreaper.ascend.already")
                    .withStyle(ChatFormatting.DARK_PURPLE), true);
            return InteractionResult.CONSUME;
        }
        int reaped = SoulCollection.count(player);
        // For example, 12 reaped with 30 required shows the locked message with arguments 12 and
        // 30.
        if (reaped < required()) {
            player.displayClientMessage(Component.translatable(
                    "message.soulreaper.ascend.locked", reaped, required())
                    .withStyle(ChatFormatting.GRAY), true);
            return InteractionResult.CONSUME;
        }
        if (!fullSetWorn(player)) {
            player.displayClientMessage(Component.translatable("message.soulreaper.ascend.no_set")
                    .withStyle(ChatFormatting.GRAY), true);
            return InteractionResult.CONSUME;
        }

        // The flag is set before one heart is taken from the used stack; the lines after this are
        // particles, sounds and the message only.
        setAscended(player, true);
        heart.shrink(1);
        ServerLevel level = player.serverLevel();
        level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, player.getX(), player.getY() + 1.0,
                player.getZ(), 120, 0.6, 1.2, 0.6, 0.05);
        level.sendParticles(ParticleTypes.SOUL, player.getX(), player.getY() + 1.0,
                player.getZ(), 60, 0.5, 1.0, 0.5, 0.02);
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.WITHER_SPAWN, SoundSource.PLAYERS, 0.7F, 1.4F);
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS, 1.0F, 0.6F);
        player.displayClientMessage(Component.translatable("message.soulreaper.ascend.success")
                .withStyle(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD), false);
        return InteractionResult.CONSUME;
    }

    /** Reaper effects + soul magnet + periodic quake. Server-tick driven. */
    public static void tick(ServerPlayer player) {
        // Both the flag and the full set are rechecked every tick, so taking off one piece stops
        // everything below.
        if (!reaperActive(player)) return;
        ServerLevel level = player.serverLevel();

        // Effects last 60 ticks and are refreshed each tick, so they linger up to 3 seconds after
        // the set comes off. JUMP at amplifier 1 is Jump Boost II.
        effect(player, MobEffects.SLOW_FALLING, 0);
        effect(player, MobEffects.JUMP, 1);
        // Hardcore adds 0.06 exhaustion per tick, which is 1.2 per second. At 4.0 exhaustion per
        // food or saturation point, that drains one point about every 3.3 seconds.
        if (Config.ascensionHardcore) {
            // Hardcore: hunger always burns, and nearby hostiles without a
            // target come after you.
            player.causeFoodExhaustion(0.06F);
            // Every 40 ticks, hostile mobs within 14 blocks of the hitbox that have no target take
            // the player as their target; mobs already targeting something keep that target.
            if (player.tickCount % 40 == 0) {
                for (Mob m : level.getEntitiesOfClass(Mob.class,
                        player.getBoundingBox().inflate(14.0),
                        e -> e instanceof Enemy
                                && e.getTarget() == null && e.isAlive())) {
                    m.setTarget(player);
                }
            }
        } else {
            effect(player, MobEffects.REGENERATION, 0);
        }

        // Souls and XP gravitate to you.
        Vec3 to = player.position().add(0, 0.5, 0);
        // The pull speed is 0.4 blocks per tick, faster than the Codex pull of 0.3, and items
        // still under pickup delay are skipped.
        AABB pull = player.getBoundingBox().inflate(MAGNET_RADIUS);
        for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, pull,
                e -> !e.hasPickUpDelay() && e.getItem().is(ModTags.Items.SOUL_ITEMS))) {
            item.setDeltaMovement(to.subtract(item.position()).normalize().scale(0.4));
        }
        for (ExperienceOrb orb : level.getEntitiesOfClass(ExperienceOrb.class, pull)) {
            orb.setDeltaMovement(to.subtract(orb.position()).normalize().scale(0.4));
        }

        level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, player.getX(), player.getEyeY() + 0.55,
                player.getZ(), 2, 0.28, 0.12, 0.28, 0.005);

        if (player.tickCount % QUAKE_PERIOD == 0) {
            boolean struck = false;
            AABB quake = player.getBoundingBox().inflate(QUAKE_RADIUS);
            for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, quake,
                    e -> e != player && e.isAlive() && e instanceof Enemy)) {
                Vec3 out = e.position().subtract(player.position());
                // The box is square, so this check trims it to a 5.5 radius around the feet. An
                // enemy offset by (5, 0, 5) has a length squared of 50, above 30.25, and is
                // skipped.
                if (out.lengthSqr() > QUAKE_RADIUS * QUAKE_RADIUS) continue;
                // knockback pushes opposite to the direction it is given, so the negated offset
                // sends the enemy away from the player.
                e.knockback(0.9, -out.x, -out.z);
                e.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 0,
                        false, true, true));
                e.hurt(player.damageSources().magic(), 5.0F);
                struck = true;
            }
            // The ring of particles shows on every quake, but the shriek plays only if at least
            // one enemy was hit.
            level.sendParticles(ParticleTypes.SOUL, player.getX(), player.getY() + 0.1,
                    player.getZ(), 50, 3.3, 0.15, 3.3, 0.03);
            if (struck) {
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.SCULK_SHRIEKER_SHRIEK, SoundSource.PLAYERS, 0.7F, 1.2F);
            }
        }
    }

    /** Heals the killer on each kill while active. */
    public static void onKill(ServerPlayer killer) {
        if (!reaperActive(killer)) return;
        // Heals 6 health, which is three hearts, per kill, with heart particles at eye height.
        killer.heal(6.0F);
        killer.serverLevel().sendParticles(ParticleTypes.HEART, killer.getX(), killer.getEyeY(),
                killer.getZ(), 3, 0.3, 0.3, 0.3, 0);
    }

    private static void effect(Player p, Holder<MobEffect> e, int amp) {
        // The arguments are a 60-tick duration, the given amplifier, not ambient, no particles,
        // and the icon shown.
        p.addEffect(new MobEffectInstance(e, 60, amp, false, false, true));
    }
}
