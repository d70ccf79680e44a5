/*
 * Builds a static table once, at class load, that maps a mob id to what releasing its soul does.
 * The two grant helpers store a plain potion effect both as an action in EFFECTS and as Grant
 * records for tooltips. The special helper stores a custom action plus a tooltip key. key turns a
 * soul item's registry path into a mob id and accepts it only if EFFECTS has it; describe reads
 * GRANTS and SPECIAL; release runs the stored action, then plays sound and particles.
 */
package net.galsatia.soulreaper.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Releasing a captured soul grants a short effect, keyed off the soul item's id
 * ({@code <mob>_soul}). Souls of mobs with no mapping here are not releasable.
 */
public final class SoulRelease {

    /** One release per this many ticks (5 s). */
    public static final int COOLDOWN = 100;

    /**
     * A fixed id lets later iron golem releases find the modifier they added before.
     */
    private static final ResourceLocation GOLEM_WARD_ID =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "iron_golem_ward");

    private SoulRelease() {
    }

    /**
     * Only EFFECTS decides releasability; both helpers write to it, so every GRANTS or SPECIAL key
     * is also here, while those two maps feed only tooltips.
     */
    private static final Map<String, Consumer<Player>> EFFECTS = new HashMap<>();
    private static final Map<String, List<Grant>> GRANTS = new HashMap<>();
    private static final Map<String, String> SPECIAL = new HashMap<>();

    /**
     * seconds is kept in seconds and turned into ticks (times 20) only when applied; amp is the
     * zero-based amplifier, so tooltips show amp + 1.
     */
    private record Grant(Holder<MobEffect> effect, int seconds, int amp) {
    }

    /**
     * put overwrites, so a second registration for the same mob replaces the first in both maps.
     */
    private static void grant(String mob, Holder<MobEffect> e, int secs, int amp) {
        GRANTS.put(mob, List.of(new Grant(e, secs, amp)));
        EFFECTS.put(mob, p -> effect(p, e, secs * 20, amp));
    }

    /**
     * Both effects are applied in the order given, each with its own duration and amplifier.
     */
    private static void grant(String mob, Holder<MobEffect> e1, int s1, int a1,
                              Holder<MobEffect> e2, int s2, int a2) {
        GRANTS.put(mob, List.of(new Grant(e1, s1, a1), new Grant(e2, s2, a2)));
        EFFECTS.put(mob, p -> {
            effect(p, e1, s1 * 20, a1);
            effect(p, e2, s2 * 20, a2);
        });
    }

    /**
     * Special mobs get no GRANTS entry, so their tooltip is just this one translated line.
     */
    private static void special(String mob, String descKey, Consumer<Player> fx) {
        SPECIAL.put(mob, descKey);
        EFFECTS.put(mob, fx);
    }

    static {
        // low / fall
        grant("chicken", MobEffects.SLOW_FALLING, 10, 0);
        grant("phantom", MobEffects.SLOW_FALLING, 15, 0);
        grant("ghast", MobEffects.SLOW_FALLING, 15, 0);
        grant("bat", MobEffects.SLOW_FALLING, 10, 0,
                MobEffects.NIGHT_VISION, 30, 0);
        grant("rabbit", MobEffects.JUMP, 30, 1);
        // fire
        grant("blaze", MobEffects.FIRE_RESISTANCE, 30, 0);
        grant("magma_cube", MobEffects.FIRE_RESISTANCE, 20, 0);
        grant("strider", MobEffects.FIRE_RESISTANCE, 30, 0);
        // water
        grant("dolphin", MobEffects.DOLPHINS_GRACE, 25, 0,
                MobEffects.WATER_BREATHING, 25, 0);
        grant("squid", MobEffects.WATER_BREATHING, 25, 0);
        grant("cod", MobEffects.WATER_BREATHING, 20, 0);
        grant("salmon", MobEffects.WATER_BREATHING, 20, 0);
        grant("turtle", MobEffects.DAMAGE_RESISTANCE, 10, 1,
                MobEffects.MOVEMENT_SLOWDOWN, 10, 1);
        // healing / vision / speed / support
        grant("bee", MobEffects.REGENERATION, 10, 0);
        grant("glow_squid", MobEffects.GLOWING, 30, 0);
        grant("cat", MobEffects.NIGHT_VISION, 30, 0);
        grant("ocelot", MobEffects.NIGHT_VISION, 30, 0);
        grant("fox", MobEffects.MOVEMENT_SPEED, 15, 1);
        grant("horse", MobEffects.MOVEMENT_SPEED, 20, 0);
        grant("witch", MobEffects.REGENERATION, 8, 0);

        // special behaviours with their own tooltip line
        // Absorption is capped by max absorption, 0 without the Absorption effect, so the soul
        // first raises the cap to hold its 8 points.
        special("iron_golem", "tooltip.soulreaper.soul.release.iron_golem", p -> {
            // The id check keeps the +8 cap modifier to one copy however often the soul is
            // released.
            AttributeInstance cap = p.getAttribute(Attributes.MAX_ABSORPTION);
            if (cap != null && cap.getModifier(GOLEM_WARD_ID) == null) {
                cap.addPermanentModifier(new AttributeModifier(GOLEM_WARD_ID, 8, AttributeModifier.Operation.ADD_VALUE));
            }
            // Math.max keeps any larger absorption the player already has instead of lowering it
            // to 8.
            p.setAbsorptionAmount(Math.max(p.getAbsorptionAmount(), 8f));
        });
        special("enderman", "tooltip.soulreaper.soul.release.enderman", p -> {
            // Only the horizontal part of the 8-block look vector is used and Y stays put, so
            // looking straight down (look vector 0, -1, 0) moves the player nowhere.
            Vec3 to = p.position().add(p.getLookAngle().scale(8.0));
            p.teleportTo(to.x, p.getY(), to.z);
        });
        // aura takes ticks directly, unlike grant, so 120 here is 6 seconds, within 10 blocks.
        special("warden", "tooltip.soulreaper.soul.release.warden",
                p -> aura(p, MobEffects.DARKNESS, 120, 0, 10.0));
        special("wither", "tooltip.soulreaper.soul.release.wither",
                p -> aura(p, MobEffects.WITHER, 100, 0, 6.0));
    }

    /** The mob a held soul releases, or null if it isn't releasable. */
    public static String key(ItemStack soul) {
        var id = BuiltInRegistries.ITEM.getKey(soul.getItem());
        // Only ids ending in _soul go on; anything else is not releasable.
        if (id == null || !id.getPath().endsWith("_soul")) {
            return null;
        }
        // Strips the suffix, e.g. "blaze_soul" (10 chars) minus 5 gives "blaze", which is then
        // looked up in EFFECTS.
        String mob = id.getPath().substring(0, id.getPath().length() - "_soul".length());
        return EFFECTS.containsKey(mob) ? mob : null;
    }

    public static boolean releasable(ItemStack soul) {
        return key(soul) != null;
    }

    /** Tooltip lines describing what releasing this soul does. */
    public static List<Component> describe(String mob) {
        List<Component> out = new ArrayList<>();
        List<Grant> gs = GRANTS.get(mob);
        if (gs != null) {
            for (Grant g : gs) {
                Component name = g.effect().value().getDisplayName();
                // Rabbit, amp 1, uses line_amp with roman(2) = "II" and 30 seconds; amp 0 uses the
                // plain line with no level shown.
                Component line = g.amp() > 0
                        ? Component.translatable("tooltip.soulreaper.soul.release.line_amp",
                        name, roman(g.amp() + 1), g.seconds())
                        : Component.translatable("tooltip.soulreaper.soul.release.line",
                        name, g.seconds());
                // copy() yields a mutable component, since line is typed as Component and
                // withStyle needs a mutable one.
                out.add(line.copy().withStyle(ChatFormatting.GRAY));
            }
        }
        String descKey = SPECIAL.get(mob);
        if (descKey != null) {
            out.add(Component.translatable(descKey).withStyle(ChatFormatting.GRAY));
        }
        return out;
    }

    /** Apply the soul's release to the player, with sound and particles. */
    public static void release(Player player, String mob) {
        Consumer<Player> fx = EFFECTS.get(mob);
        // An unmapped mob returns here before any sound or particles.
        if (fx == null) {
            return;
        }
        fx.accept(player);
        player.level().playSound(null, player.blockPosition(), SoundEvents.SOUL_ESCAPE.value(), SoundSource.PLAYERS, 0.8f, 1.1f);
        // sendParticles exists only on ServerLevel, so the particles are sent only on the server
        // side.
        if (player.level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.SOUL, player.getX(), player.getY() + 1.0, player.getZ(), 20,
                    0.3, 0.5, 0.3, 0.03);
        }
    }

    private static void effect(Player p, Holder<MobEffect> e, int dur, int amp) {
        p.addEffect(new MobEffectInstance(e, dur, amp));
    }

    private static void aura(Player p, Holder<MobEffect> e, int dur, int amp, double radius) {
        // inflate grows the box by radius on every side, and the filter skips the releasing player
        // and anything that is not an Enemy, so passive mobs are left alone.
        for (LivingEntity le : p.level().getEntitiesOfClass(LivingEntity.class,
                p.getBoundingBox().inflate(radius), x -> x != p && x instanceof Enemy)) {
            le.addEffect(new MobEffectInstance(e, dur, amp));
        }
    }

    private static String roman(int n) {
        // Callers pass the displayed level (amp + 1), so levels 1 to 5 get numerals and higher
        // ones fall back to digits, e.g. 6 gives "6".
        return switch (n) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            default -> String.valueOf(n);
        };
    }
}
