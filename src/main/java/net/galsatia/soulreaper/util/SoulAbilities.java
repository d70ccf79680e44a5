package net.galsatia.soulreaper.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.item.custom.SoulAmuletItem;

/**
 * Maps each soul (by mob name) to the ability it grants while carried inside a Soul Vessel, or while
 * an attuned Soul Amulet is in the inventory, and to the tooltip lines that describe that ability.
 */
public final class SoulAbilities {
    private SoulAbilities() {
    }


    public static final int INTERVAL = 10;

    private static final double MAGNET_RANGE = 7.0;

    /**
     * Keyed by raw mob name. bind overwrites, so one soul never holds two abilities.
     */
    private static final Map<String, Consumer<Player>> ABILITIES = new HashMap<>();

    private static final Map<String, List<Component>> DESC = new HashMap<>();

    private static final double QUAKE_RADIUS = 6.0;
    private static final int QUAKE_PERIOD = 40;

    private static final String PERSISTED = "PlayerPersisted";
    /**
     * Namespaced key inside the shared PlayerPersisted compound, to avoid clashing with other
     * mods' keys.
     */
    private static final String COLOSSUS_OFF = "soulreaper:colossus_off";

    // Later bindings for the same soul replace earlier ones.
    static {
        bindE("bat", MobEffects.NIGHT_VISION, 0);
        bindE("dolphin", MobEffects.WATER_BREATHING, 0, MobEffects.DOLPHINS_GRACE, 0);
        for (String fish : new String[]{"squid", "glow_squid", "cod", "salmon", "pufferfish", "tropical_fish", "turtle",
                "guardian", "elder_guardian", "axolotl", "drowned", "tadpole", "frog"}) {
            bindE(fish, MobEffects.WATER_BREATHING, 0);
        }
        bindE("rabbit", MobEffects.JUMP, 1);
        bindE("goat", MobEffects.JUMP, 2);
        for (String flyer : new String[]{"chicken", "phantom", "parrot", "bee", "vex", "breeze"}) {
            bindE(flyer, MobEffects.SLOW_FALLING, 0);
        }
        for (String hot : new String[]{"blaze", "magma_cube", "strider", "ghast", "wither_skeleton", "zombified_piglin",
                "piglin", "piglin_brute", "hoglin", "zoglin"}) {
            bindE(hot, MobEffects.FIRE_RESISTANCE, 0);
        }
        for (String swift : new String[]{"horse", "donkey", "mule", "camel", "skeleton_horse", "zombie_horse", "ocelot",
                "cat", "fox", "allay"}) {
            bindE(swift, MobEffects.MOVEMENT_SPEED, 0);
        }
        // "elder_guardian" is also in the water list above, and this later binding replaces that
        // one, so it ends up granting Resistance only.
        for (String tank : new String[]{"iron_golem", "ravager", "warden", "elder_guardian"}) {
            bindE(tank, MobEffects.DAMAGE_RESISTANCE, 0);
        }
        bindE("warden", MobEffects.DAMAGE_RESISTANCE, 1, MobEffects.DIG_SPEED, 0);
        // Overrides the fire-resistance loop entry, keeping Fire Resistance and adding Strength.
        bindE("piglin_brute", MobEffects.FIRE_RESISTANCE, 0, MobEffects.DAMAGE_BOOST, 0);
        bindE("vindicator", MobEffects.DAMAGE_BOOST, 0);
        bindE("evoker", MobEffects.DAMAGE_BOOST, 0);
        bindE("spider", MobEffects.MOVEMENT_SPEED, 0);
        bindE("cave_spider", MobEffects.MOVEMENT_SPEED, 1);
        bindE("witch", MobEffects.REGENERATION, 0);
        bindE("villager", MobEffects.LUCK, 0);
        bindE("wandering_trader", MobEffects.LUCK, 0);
        bindE("sniffer", MobEffects.LUCK, 0);
        bindE("mooshroom", MobEffects.SATURATION, 0);
        bindE("cow", MobEffects.SATURATION, 0);
        for (String tough : new String[]{"zombie", "husk", "zombie_villager", "bogged", "stray", "skeleton", "pillager",
                "silverfish", "endermite", "slime", "pig", "sheep", "panda", "llama", "trader_llama", "armadillo",
                "snow_golem", "creeper"}) {
            bindE(tough, MobEffects.HEALTH_BOOST, 0);
        }
        bindE("shulker", MobEffects.LEVITATION, 0);
        bindE("soul_wraith", MobEffects.NIGHT_VISION, 0, MobEffects.MOVEMENT_SPEED, 1);
        bindE("mote", MobEffects.GLOWING, 0);
        bindE("ender_dragon", MobEffects.DAMAGE_RESISTANCE, 1, MobEffects.REGENERATION, 1);
        bindE("ancient", MobEffects.HEALTH_BOOST, 1, MobEffects.DAMAGE_RESISTANCE, 0);
        bindE("crystalline", MobEffects.MOVEMENT_SPEED, 0, MobEffects.DAMAGE_RESISTANCE, 0);
        // Replaces the Speed binding given to "allay" above, so an allay soul grants only the
        // magnet.
        bind("allay", SoulAbilities::allayMagnet, Component.translatable("tooltip.soulreaper.soul.jar.allay"));
        bind("soul_colossus", SoulAbilities::titansBulwark,
                Component.translatable("tooltip.soulreaper.soul.jar.titans_bulwark"));
    }

    private static void effect(Player p, Holder<MobEffect> e, int amp) {
        // Each application lasts 60 ticks (3 s), so an ability stays active only while it keeps
        // being reapplied before that runs out. Ambient is off, particles are hidden and the HUD
        // icon is shown.
        p.addEffect(new MobEffectInstance(e, 60, amp, false, false, true));
    }

    private static void bind(String soul, Consumer<Player> ability, Component... desc) {
        ABILITIES.put(soul, ability);
        DESC.put(soul, List.of(desc));
    }

    /** A single-effect soul: applies one effect at the given amplifier, described by its name + amplifier. */
    private static void bindE(String soul, Holder<MobEffect> e, int amp) {
        bind(soul, p -> effect(p, e, amp), effName(e, amp));
    }

    /** A two-effect soul: applies both effects, described as two lines. */
    private static void bindE(String soul, Holder<MobEffect> e1, int a1, Holder<MobEffect> e2, int a2) {
        bind(soul, p -> {
            effect(p, e1, a1);
            effect(p, e2, a2);
        }, effName(e1, a1), effName(e2, a2));
    }

    /** Effect name with its amplifier appended as a roman-numeral level (e.g. "Jump Boost II"), or just
     *  the bare name when the amplifier is I. Name comes straight from the effect's display name. */
    private static Component effName(Holder<MobEffect> e, int amp) {
        Component n = e.value().getDisplayName();
        // The amplifier is zero-based, so amp 0 shows the bare name and amp 1 shows level "II"
        // (roman(2)). The copy keeps the shared display name unmodified by later styling.
        return amp > 0 ? Component.translatable("tooltip.soulreaper.soul.jar.line_amp", n, roman(amp + 1)) : n.copy();
    }

    private static String roman(int n) {
        return switch (n) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            // Levels above 5 fall back to digits, so amp 5 shows "6".
            default -> String.valueOf(n);
        };
    }

    /** Tooltip lines for a soul, keyed by its raw mob name (not a full soul item id). */
    public static List<Component> describe(String mob) {
        // Unknown mobs get an empty, immutable list.
        return DESC.getOrDefault(mob, List.of());
    }

    /**
     * Runs every ability found in carried vessels and, when the config allows, in attuned amulets.
     */
    public static void tick(Player player) {
        boolean amuletEnabled = Config.attunedSoulEnabled;
        // Scans only the main inventory list, so vessels and amulets in armor or offhand slots do
        // nothing.
        for (ItemStack held : player.getInventory().items) {
            if (held.is(ModItems.SOUL_VESSEL.get())) {
                ItemContainerContents c = held.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
                // Every soul in every vessel is applied. Duplicate souls just reapply the same
                // effects.
                for (ItemStack soul : c.nonEmptyItems()) {
                    apply(player, BuiltInRegistries.ITEM.getKey(soul.getItem()).getPath());
                }
            } else if (amuletEnabled && held.is(ModItems.SOUL_AMULET.get())) {
                // Attuned amulet: grants its one attuned soul's ability while merely held in the inventory.
                String mob = SoulAmuletItem.attuned(held);
                if (!mob.isEmpty()) {
                    Consumer<Player> ability = ABILITIES.get(mob);
                    // An attuned mob with no bound ability grants nothing.
                    if (ability != null) {
                        ability.accept(player);
                    }
                }
            }
        }
    }

    /** Maps a soul item-path back to its mob name via the "_soul" suffix (null/other paths ignored). */
    private static void apply(Player player, String path) {
        if (path == null || !path.endsWith("_soul")) {
            return;
        }
        // Strips the suffix, so "zombie_soul" looks up "zombie". Souls with no binding are
        // ignored.
        Consumer<Player> ability = ABILITIES.get(path.substring(0, path.length() - "_soul".length()));
        if (ability != null) {
            ability.accept(player);
        }
    }

    /** True if a Soul Vessel the player carries holds the soul item {@code soulreaper:<soulPath>}. */
    public static boolean has(Player player, String soulPath) {
        // An unregistered id resolves to air, which is rejected so it can never match an empty
        // slot.
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("soulreaper", soulPath));
        return item != Items.AIR && has(player, item);
    }

    /** True if any Soul Vessel in the player's inventory contains {@code soulItem}. */
    public static boolean has(Player player, Item soulItem) {
        for (ItemStack vessel : player.getInventory().items) {
            if (!vessel.is(ModItems.SOUL_VESSEL.get())) continue;
            ItemContainerContents c = vessel.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
            for (ItemStack soul : c.nonEmptyItems()) {
                if (soul.is(soulItem)) return true;
            }
        }
        return false;
    }

    /** True unless the player has explicitly toggled the Titan's Bulwark off via {@link #handleColossusToggle}. */
    public static boolean colossusEnabled(Player player) {
        // A missing compound or key reads as false, so players with no stored state count as
        // enabled.
        return !player.getPersistentData().getCompound(PERSISTED).getBoolean(COLOSSUS_OFF);
    }

    /**
     * Toggles the passive Titan's Bulwark on/off and flags the change on the action bar, with a small tone.
     * State lives in the {@code PlayerPersisted} compound of the player's persistent data. Players start
     * enabled (the flag is only ever set here).
     */
    public static void handleColossusToggle(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompound(PERSISTED);
        boolean off = !persisted.getBoolean(COLOSSUS_OFF);
        persisted.putBoolean(COLOSSUS_OFF, off);
        // The compound is written back because getCompound hands back a fresh, detached tag when
        // the key is absent. Without this, the first toggle would be lost.
        data.put(PERSISTED, persisted);

        boolean on = !off;
        player.displayClientMessage(
                Component.translatable("message.soulreaper.colossus_toggle." + (on ? "on" : "off"))
                        .withStyle(on ? ChatFormatting.AQUA : ChatFormatting.GRAY), true);
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                on ? SoundEvents.BEACON_ACTIVATE : SoundEvents.BEACON_DEACTIVATE, SoundSource.PLAYERS, 0.5F, 1.6F);
    }

    /**
     * Titan's Bulwark: Resistance II + Absorption IV, refreshed on every call. Every {@link #QUAKE_PERIOD}
     * ticks a ground slam (server side only) shoves nearby enemies away, slows them and hits them for
     * 4 damage, with soul and explosion particles and a sonic boom when anything was struck.
     * <p>
     * When toggled off ({@link #colossusEnabled}) this returns immediately and does nothing.
     */
    private static void titansBulwark(Player player) {
        if (!colossusEnabled(player)) {
            return; // toggled off — no resistance/slam, nothing at all
        }

        effect(player, MobEffects.DAMAGE_RESISTANCE, 1);
        effect(player, MobEffects.ABSORPTION, 3);

        // The slam fires once every 40 ticks of the player's own tick counter (every 2 s). Effects
        // are still refreshed on every call.
        if (player.tickCount % QUAKE_PERIOD != 0) {
            return;
        }

        if (player.level() instanceof ServerLevel serverLevel) {
            // The inflated box is a cube, so its corners reach beyond 6 blocks. The
            // squared-distance check below trims it to a sphere: a target at (5, 0, 5) has distSqr
            // 50 > 36 and is skipped.
            var area = player.getBoundingBox().inflate(QUAKE_RADIUS);
            boolean struck = false;

            // Only enemies within the radius are affected; the box corners beyond it are skipped.
            for (var target : serverLevel.getEntitiesOfClass(LivingEntity.class, area,
                    e -> e != player && e.isAlive() && e instanceof Enemy)) {
                var push = target.position().subtract(player.position());
                double distSqr = push.lengthSqr();
                if (distSqr > QUAKE_RADIUS * QUAKE_RADIUS) {
                    continue;
                }
                double dx = push.x;
                double dz = push.z;

                // knockback pushes opposite to the vector it is given, so passing the negated
                // offset drives targets away from the player.
                target.knockback(1.1, -dx, -dz);
                // Slowness II for 40 ticks, which matches the slam period.
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 1, false, true, true));
                target.hurt(player.damageSources().playerAttack(player), 4.0F);
                struck = true;
            }

            // Particles are spread over 60% of the radius on each horizontal axis. They are sent
            // even when nothing was hit, while the boom below plays only after a hit.
            serverLevel.sendParticles(ParticleTypes.SOUL, player.getX(), player.getY() + 0.1, player.getZ(),
                    60, QUAKE_RADIUS * 0.6, 0.2, QUAKE_RADIUS * 0.6, 0.02);
            serverLevel.sendParticles(ParticleTypes.EXPLOSION, player.getX(), player.getY() + 0.1, player.getZ(),
                    1, 0.0, 0.0, 0.0, 0.0);
            if (struck) {
                serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.WARDEN_SONIC_BOOM, SoundSource.PLAYERS, 0.7F, 0.7F);
            }
        }
    }

    /** Allay soul: passive magnet pulling nearby items and XP orbs toward the carrier. */
    private static void allayMagnet(Player player) {
        AABB area = player.getBoundingBox().inflate(MAGNET_RANGE);
        Vec3 to = player.position().add(0, 0.4, 0);
        // Items still under pickup delay, such as ones the player just threw, are left alone so
        // they are not pulled straight back.
        for (ItemEntity item : player.level().getEntitiesOfClass(ItemEntity.class, area, e -> !e.hasPickUpDelay())) {
            // Velocity is overwritten each call with a fixed 0.35 blocks/tick toward a point 0.4
            // above the player's feet, whatever the distance.
            item.setDeltaMovement(to.subtract(item.position()).normalize().scale(0.35));
        }
        for (ExperienceOrb orb : player.level().getEntitiesOfClass(ExperienceOrb.class, area)) {
            orb.setDeltaMovement(to.subtract(orb.position()).normalize().scale(0.35));
        }
    }
}
