/*
 * Maps captured soul ids to one-shot abilities that a server player can fire, plus translation
 * keys that describe them in tooltips. activate checks a per-player cooldown and collects soul ids
 * from the player's soul vessels through boundSouls. It then runs the first ability found in
 * ACTIVES and afterwards plays a sound, stores the game time, shows an action-bar message and
 * sends the cooldown length to that player. ACTIVES and DESC are filled once in the static
 * initializer with the same twelve keys. The ability lambdas share the helpers nearbyCone,
 * areaCloud and sound.
 */
package net.galsatia.soulreaper.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.network.SoulActiveSyncPayload;
import net.galsatia.soulreaper.sound.ModSounds;

/**
 * Active (use) abilities for Soul Vessels, one per captured mob type.
 */
public final class SoulActives {
    private SoulActives() {}

    /**
     * Game time of each player's last successful activation; weak keys let a player object be
     * collected without an explicit removal.
     */
    private static final WeakHashMap<ServerPlayer, Long> COOLDOWN = new WeakHashMap<>();
    /**
     * 60 ticks is three seconds at the normal 20 ticks per second; the same value is sent to the
     * client when an ability fires.
     */
    private static final int COOLDOWN_TICKS = 60;

    /**
     * Keys are registry paths with the "_soul" suffix removed, the same form that boundSouls
     * produces.
     */
    private static final Map<String, Consumer<ServerPlayer>> ACTIVES = new HashMap<>();
    /** Translation key of the description per soul, used by describe(). */
    private static final Map<String, String> DESC = new HashMap<>();

    static {
        // --- movement / mobility ---
        ACTIVES.put("enderman", p -> {
            // The target lies 7 blocks along the look direction horizontally and up to 4 blocks
            // upward; Math.max drops any downward part, so looking straight down keeps the current
            // height.
            Vec3 d = p.getLookAngle();
            // randomTeleport can fail to find a spot, and the sound plays only on success, but
            // activate still starts the cooldown either way.
            if (p.randomTeleport(p.getX() + d.x * 7, p.getY() + Math.max(0, d.y * 4), p.getZ() + d.z * 7, true)) {
                sound(p, SoundEvents.ENDERMAN_TELEPORT, 1f);
            }
        });
        ACTIVES.put("warden", p -> { // sonic boom line
            ServerLevel l = p.serverLevel();
            Vec3 from = p.getEyePosition(), dir = p.getLookAngle();
            // Samples the ray at t = 1, 2.5, 4 … 11.5, which is eight points; the 3.2-block boxes
            // overlap, so one entity can be hit at more than one point.
            for (double t = 1; t <= 12; t += 1.5) {
                Vec3 at = from.add(dir.scale(t));
                l.sendParticles(ParticleTypes.SONIC_BOOM, at.x, at.y, at.z, 1, 0, 0, 0, 0);
                for (LivingEntity e : l.getEntitiesOfClass(LivingEntity.class,
                        new AABB(at, at).inflate(1.6), e -> e != p)) {
                    e.hurt(p.damageSources().sonicBoom(p), 8);
                    // The direction is negated so the push carries the target away from the player
                    // along the look direction.
                    e.knockback(1.4, -dir.x, -dir.z);
                    e.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 100, 0));
                }
            }
            sound(p, SoundEvents.WARDEN_SONIC_BOOM, 1f);
        });
        ACTIVES.put("ghast", p -> { // one big fireball
            Vec3 d = p.getLookAngle();
            // Explosion power 1, moving along the unscaled look vector.
            LargeFireball fb = new LargeFireball(p.level(), p, d.scale(1.0), 1);
            // Spawned 1.5 blocks ahead horizontally at eye height, not at the player's own
            // position.
            fb.setPos(p.getX() + d.x * 1.5, p.getEyeY(), p.getZ() + d.z * 1.5);
            p.level().addFreshEntity(fb);
            sound(p, SoundEvents.GHAST_SHOOT, 1f);
        });
        ACTIVES.put("wither", p -> { // wither skull
            Vec3 d = p.getLookAngle();
            // The skull uses a much smaller initial vector (0.1 of the look direction) than the
            // fireball.
            WitherSkull s = new WitherSkull(p.level(), p, d.scale(0.1));
            s.setPos(p.getX() + d.x * 1.5, p.getEyeY(), p.getZ() + d.z * 1.5);
            p.level().addFreshEntity(s);
            sound(p, SoundEvents.WITHER_SHOOT, 1f);
        });
        ACTIVES.put("blaze", p -> { // fire cone
            Vec3 dir = p.getLookAngle();
            // Hits living entities within 6 blocks that lie inside the 60° cone computed by
            // nearbyCone.
            for (LivingEntity e : nearbyCone(p, 6, dir)) {
                e.igniteForSeconds(5);
                e.hurt(p.damageSources().inFire(), 4);
            }
            p.serverLevel().sendParticles(ParticleTypes.FLAME,
                    p.getX() + dir.x * 2, p.getEyeY(), p.getZ() + dir.z * 2, 40, 1.2, 0.6, 1.2, 0.02);
            sound(p, SoundEvents.BLAZE_SHOOT, 1f);
        });
        ACTIVES.put("shulker", p -> { // levitate cone
            // Uses a wider 12-block reach; levitation amplifier 1 lasts 120 ticks.
            for (LivingEntity e : nearbyCone(p, 12, p.getLookAngle())) {
                e.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 120, 1));
            }
            sound(p, SoundEvents.SHULKER_SHOOT, 1f);
        });

        // --- support ---
        ACTIVES.put("bee", p -> { areaCloud(p, MobEffects.REGENERATION, 3.4f, 120); sound(p, SoundEvents.BEE_LOOP, 0.6f); });
        ACTIVES.put("allay", p -> { // magnet pull
            ServerLevel l = p.serverLevel();
            Vec3 to = p.position().add(0, 0.5, 0);
            AABB area = p.getBoundingBox().inflate(12);
            // Items that still have a pickup delay are skipped, so stacks that were just dropped
            // stay where they are.
            for (ItemEntity it : l.getEntitiesOfClass(ItemEntity.class, area, e -> !e.hasPickUpDelay())) {
                // Replaces the item's motion with a fixed 0.6 blocks per tick toward a point half
                // a block above the player's feet.
                it.setDeltaMovement(to.subtract(it.position()).normalize().scale(0.6));
            }
            for (ExperienceOrb orb : l.getEntitiesOfClass(ExperienceOrb.class, area)) {
                orb.setDeltaMovement(to.subtract(orb.position()).normalize().scale(0.6));
            }
            sound(p, SoundEvents.AMETHYST_BLOCK_CHIME, 1f);
        });
        ACTIVES.put("vex", p -> { // brief invisibility + speed
            p.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 120, 0));
            p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 120, 1));
            sound(p, SoundEvents.VEX_CHARGE, 1f);
        });

        // --- crowd control / aoe ---
        Consumer<ServerPlayer> roar = p -> { // ravager/iron golem = knockback area
            ServerLevel l = p.serverLevel();
            // Only entities implementing Enemy are affected, which leaves passive mobs and other
            // players untouched.
            for (LivingEntity e : l.getEntitiesOfClass(LivingEntity.class,
                    p.getBoundingBox().inflate(5), e -> e != p && e instanceof Enemy)) {
                Vec3 away = e.position().subtract(p.position());
                // The away vector is negated so knockback pushes each enemy outward from the
                // player.
                e.knockback(1.6, -away.x, -away.z);
                e.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 1));
            }
            l.sendParticles(ParticleTypes.EXPLOSION, p.getX(), p.getY() + 0.5, p.getZ(), 1, 0, 0, 0, 0);
            sound(p, SoundEvents.RAVAGER_ROAR, 1f);
        };
        ACTIVES.put("ravager", roar);
        ACTIVES.put("iron_golem", roar);

        // --- utility ---
        ACTIVES.put("strider", p -> { // fire resistance + resistance
            // Both effects last 200 ticks, which is ten seconds.
            p.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 200, 0));
            p.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 200, 0));
            sound(p, SoundEvents.STRIDER_HAPPY, 1f);
        });

        // One line each — mirrors the ACTIVES registrations above.
        DESC.put("enderman", "tooltip.soulreaper.soul.vessel.enderman");   // blink forward
        DESC.put("warden", "tooltip.soulreaper.soul.vessel.warden");       // sonic line
        DESC.put("ghast", "tooltip.soulreaper.soul.vessel.ghast");         // fireball
        DESC.put("wither", "tooltip.soulreaper.soul.vessel.wither");       // wither skull
        DESC.put("blaze", "tooltip.soulreaper.soul.vessel.blaze");         // fire cone
        DESC.put("shulker", "tooltip.soulreaper.soul.vessel.shulker");     // levitate cone
        DESC.put("bee", "tooltip.soulreaper.soul.vessel.bee");             // regen cloud
        DESC.put("allay", "tooltip.soulreaper.soul.vessel.allay");         // pull loot in
        DESC.put("vex", "tooltip.soulreaper.soul.vessel.vex");             // invis + speed
        DESC.put("ravager", "tooltip.soulreaper.soul.vessel.ravager");     // knockback roar
        DESC.put("iron_golem", "tooltip.soulreaper.soul.vessel.iron_golem"); // knockback roar
        DESC.put("strider", "tooltip.soulreaper.soul.vessel.strider");     // fire resistance + resistance
    }

    /**
     * True only for ids registered in ACTIVES; ids that exist only in DESC do not count.
     */
    public static boolean hasActive(String mob) { return ACTIVES.containsKey(mob); }

    /** Translated description of what {@code mob}'s active soul ability does,
     *  for the vessel tooltip. Null if the soul has no active. */
    public static Component describe(String mob) {
        // A missing key returns null instead of an empty component, so callers must check for it.
        String key = DESC.get(mob);
        return key == null ? null : Component.translatable(key);
    }

    /** Fires the first bound soul's active ability, subject to the cooldown. Server-only. */
    public static void activate(ServerPlayer player) {
        // Example: with last = 1000, a use at 1059 gives 59 < 60 and returns silently, while a use
        // at 1060 goes through.
        long now = player.level().getGameTime();
        Long last = COOLDOWN.get(player);
        if (last != null && now - last < COOLDOWN_TICKS) return;

        // First bound soul with an active ability wins.
        for (String mob : boundSouls(player)) {
            Consumer<ServerPlayer> active = ACTIVES.get(mob);
            // Souls without an ability are skipped, so a vessel's passive-only souls never block a
            // later active soul.
            if (active == null) continue;
            active.accept(player);
            player.level().playSound(null, player.blockPosition(), ModSounds.VESSEL_ACTIVE.get(),
                    SoundSource.PLAYERS, 0.7f, 1.0f);
            // The cooldown is recorded only after an ability has run, so the "none" path below
            // never starts a cooldown.
            COOLDOWN.put(player, now);
            // Action-bar feedback confirming the ability fired.
            player.displayClientMessage(Component.translatable(
                    "message.soulreaper.soul_active", capitalize(mob))
                    .withStyle(ChatFormatting.AQUA), true);
            // Carries the cooldown length in ticks so the client can show the cooldown.
            PacketDistributor.sendToPlayer(player, new SoulActiveSyncPayload(COOLDOWN_TICKS));
            return;
        }
        // Reached when no vessel holds a soul with an active, including when the player has no
        // vessels.
        player.displayClientMessage(Component.translatable("message.soulreaper.soul_active.none")
                .withStyle(ChatFormatting.GRAY), true);
    }

    /** Mob types of the souls held in the player's soul vessels, in inventory order. */
    private static List<String> boundSouls(ServerPlayer player) {
        // Only the main inventory list is scanned, and duplicates are kept, so two vessels with
        // the same soul give the id twice.
        List<String> out = new ArrayList<>();
        for (ItemStack vessel : player.getInventory().items) {
            if (!vessel.is(ModItems.SOUL_VESSEL.get())) continue;
            ItemContainerContents cont = vessel.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
            for (ItemStack soul : cont.nonEmptyItems()) {
                // Only the path is used, so "warden_soul" from any namespace becomes "warden";
                // other items are ignored.
                String path = BuiltInRegistries.ITEM.getKey(soul.getItem()).getPath();
                if (path.endsWith("_soul")) {
                    out.add(path.substring(0, path.length() - "_soul".length()));
                }
            }
        }
        return out;
    }

    /**
     * The cube from inflate(range) is filtered by angle only, so its corners reach farther than
     * range.
     */
    private static List<LivingEntity> nearbyCone(ServerPlayer p, double range, Vec3 dir) {
        List<LivingEntity> hit = new ArrayList<>();
        for (LivingEntity e : p.serverLevel().getEntitiesOfClass(LivingEntity.class,
                p.getBoundingBox().inflate(range), e -> e != p)) {
            // Uses feet positions; an entity at exactly the player's position normalizes to zero,
            // gives a dot of 0 and is excluded.
            Vec3 toE = e.position().subtract(p.position()).normalize();
            // A dot product above 0.5 means within 60° of dir, e.g. a target straight ahead gives
            // 1, and one directly to the side gives 0 and is excluded.
            if (toE.dot(dir) > 0.5) hit.add(e);
        }
        return hit;
    }

    private static void areaCloud(ServerPlayer p, Holder<MobEffect> effect, float radius, int duration) {
        // The cloud sits at the player's feet and lasts duration ticks; the bee ability passes 3.4
        // blocks and 120 ticks.
        AreaEffectCloud cloud = new AreaEffectCloud(p.level(), p.getX(), p.getY(), p.getZ());
        cloud.setRadius(radius);
        cloud.setDuration(duration);
        // Each entity inside gets the given effect for 80 ticks at amplifier 0.
        cloud.setPotionContents(new PotionContents(Optional.empty(), Optional.empty(),
                List.<MobEffectInstance>of(new MobEffectInstance(effect, 80, 0))));
        cloud.setOwner(p);
        p.level().addFreshEntity(cloud);
    }

    /**
     * Passing null as the excluded player makes the sound audible to everyone nearby, including
     * the user.
     */
    private static void sound(ServerPlayer p, SoundEvent s, float vol) {
        p.level().playSound(null, p.getX(), p.getY(), p.getZ(), s, SoundSource.PLAYERS, vol, 1.0f);
    }

    private static String capitalize(String s) {
        // Example: "iron_golem" becomes "Iron golem"; mob always comes from an ACTIVES key, so it
        // is never empty here.
        String r = s.replace('_', ' ');
        return r.substring(0, 1).toUpperCase() + r.substring(1);
    }
}
