/*
 * Declares the mod's tunable settings with NeoForge's config spec builder and mirrors each one
 * into a plain public static field that other code reads without touching the spec. Each entry is
 * defined in turn on one shared builder, and the finished spec is built only after the last of
 * them. When a config event arrives for this spec, the subscriber copies every current value into
 * its field. Until then, the fields hold hard-coded defaults.
 */
package net.galsatia.soulreaper;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Tunables for Soul Reaper, declared with the {@code ModConfigSpec} builder. Whenever
 * {@link #SPEC} is loaded or reloaded, {@link #onLoad} copies each value into the matching
 * public static field so the rest of the mod can read it directly.
 */
@EventBusSubscriber(modid = "soulreaper", bus = EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Shared by every definition below. Static initialisers run top to bottom, so each define call
     * registers its entry on this builder before SPEC is built from it.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * The range is 1 to 200 inclusive. The spec's range check is what keeps a hand-edited file
     * value inside those bounds.
     */
    private static final ModConfigSpec.IntValue REAPER_REQUIRED_SOULS = BUILDER
            .comment("Distinct souls that must be reaped before the Reaper's Ascension can be claimed.")
            .defineInRange("reaperRequiredSouls", 30, 1, 200);

    /**
     * Each string passed to comment becomes its own comment line in the generated file. This
     * entry's note therefore spans two lines.
     */
    private static final ModConfigSpec.BooleanValue ASCENSION_HARDCORE = BUILDER
            .comment("If true, the Reaper's Ascension carries a cost: no passive regen buff,",
                    "a steady hunger drain, and nearby hostiles are drawn to the reaper.")
            .define("ascensionHardcore", true);

    /**
     * Unlike the two-argument comment above, the text is joined with +. It arrives as a single
     * string and so stays one comment line.
     */
    private static final ModConfigSpec.BooleanValue SCYTHE_PROGRESSION = BUILDER
            .comment("If true, the Soul Katana levels up with reaped kills, unlocking "
                    + "a carrying cut, bonus damage and an execute.")
            .define("scytheProgression", true);

    /**
     * Bounded 0.25 to 10.0. At those limits the spawned health is scaled to a quarter or to ten
     * times its base value.
     */
    private static final ModConfigSpec.DoubleValue BOSS_HEALTH_MULT = BUILDER
            .comment("Multiplier applied to the Soul Colossus' max health when it spawns.")
            .defineInRange("bossHealthMultiplier", 1.0, 0.25, 10.0);

    private static final ModConfigSpec.BooleanValue PRIME_NEEDS_EMPOWERED = BUILDER
            .comment("If true, fusing two Prime-tier souls requires the Fusion Altar ringed by Blocks of Soul Essence.")
            .define("primeFusionNeedsEmpoweredAltar", true);

    private static final ModConfigSpec.BooleanValue SOUL_GRAVE = BUILDER
            .comment("If true, a player's items are sealed in a Soul Grave at their death spot instead of scattering.")
            .define("soulGraveEnabled", true);

    private static final ModConfigSpec.BooleanValue SOUL_GRAVE_OWNER_ONLY = BUILDER
            .comment("If true, only the grave's owner (or an operator) can reclaim or break a Soul Grave.")
            .define("soulGraveOwnerOnly", true);

    private static final ModConfigSpec.DoubleValue REAPER_HEALTH_MULT = BUILDER
            .comment("Multiplier applied to The Reaper's max health on spawn.")
            .defineInRange("reaperHealthMultiplier", 1.0, 0.25, 10.0);

    private static final ModConfigSpec.DoubleValue REAPER_DAMAGE_MULT = BUILDER
            .comment("Multiplier applied to The Reaper's attack damage on spawn.")
            .defineInRange("reaperDamageMultiplier", 1.0, 0.25, 10.0);

    private static final ModConfigSpec.DoubleValue GRAVEKEEPER_HEALTH_MULT = BUILDER
            .comment("Multiplier applied to the Gravekeeper's max health on spawn.")
            .defineInRange("gravekeeperHealthMultiplier", 1.0, 0.25, 10.0);

    /**
     * This is the only multiplier whose lower bound is 0.0 rather than 0.25.
     */
    private static final ModConfigSpec.DoubleValue HOLLOW_SPAWN_MULT = BUILDER
            .comment("Scales how many extra hostiles a Soul Storm conjures around players in The Hollow.")
            .defineInRange("hollowSpawnMultiplier", 1.0, 0.0, 8.0);

    private static final ModConfigSpec.BooleanValue SOUL_STORM_ENABLED = BUILDER
            .comment("If true, Soul Storms periodically sweep The Hollow: extra spawns and doubled soul drops.")
            .define("soulStormEnabled", true);

    /**
     * Stored in whole minutes, from 2 to 240. The default of 20 gives about twenty minutes of calm
     * between storms on average.
     */
    private static final ModConfigSpec.IntValue SOUL_STORM_MEAN_GAP = BUILDER
            .comment("Average minutes of calm between Soul Storms in The Hollow.")
            .defineInRange("soulStormMeanGapMinutes", 20, 2, 240);

    /**
     * Stored in seconds, from 20 to 1200. The default of 180 is three minutes, and the maximum is
     * twenty minutes.
     */
    private static final ModConfigSpec.IntValue SOUL_STORM_DURATION = BUILDER
            .comment("How long a Soul Storm lasts, in seconds.")
            .defineInRange("soulStormDurationSeconds", 180, 20, 1200);

    private static final ModConfigSpec.BooleanValue MINI_BOSSES_ENABLED = BUILDER
            .comment("If true, the Witherwood Ancient and Mire Shade can spawn in their Hollow biomes.")
            .define("hollowMiniBossesEnabled", true);

    private static final ModConfigSpec.BooleanValue ATTUNED_SOUL_ENABLED = BUILDER
            .comment("If true, a Soul Amulet grants the passive of the single soul attuned to it.")
            .define("attunedSoulEnabled", true);

    private static final ModConfigSpec.BooleanValue VESSEL_HUD_ENABLED = BUILDER
            .comment("If true, a small readout of active Soul Vessel powers is drawn on the HUD.")
            .define("vesselHudEnabled", true);

    /**
     * The text names a loot-modifier id that other code must match, so changing it here changes
     * only the comment, not the lookup.
     */
    private static final ModConfigSpec.BooleanValue SOUL_CHEST_LOOT = BUILDER
            .comment("If true, naturally-generated structure chests (minecraft:chests/* loot tables) have a",
                    "chance to also contain a common mob soul. Chance and stack size are set per datapack in",
                    "the 'common_souls_in_chests' global loot modifier; this flag is the master on/off switch.")
            .define("soulChestLoot", true);

    /**
     * Must stay after every define call. An entry declared below this line would not be part of
     * SPEC, and its get would have no loaded value behind it.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    // Cached values read on load/reload. Defaults mirror the builder's defaults so behaviour
    // is unchanged before the config file is first materialised.
    public static int reaperRequiredSouls = 30;
    /**
     * These literals repeat the builder defaults by hand. Changing a default in one place without
     * the other makes behaviour before the first load differ from behaviour after it.
     */
    public static boolean ascensionHardcore = true;
    public static boolean scytheProgression = true;
    public static double bossHealthMultiplier = 1.0;
    public static boolean primeFusionNeedsEmpoweredAltar = true;
    public static boolean soulGraveEnabled = true;
    public static boolean soulGraveOwnerOnly = true;
    public static double reaperHealthMultiplier = 1.0;
    public static double reaperDamageMultiplier = 1.0;
    public static double gravekeeperHealthMultiplier = 1.0;
    public static double hollowSpawnMultiplier = 1.0;
    public static boolean soulStormEnabled = true;
    public static int soulStormMeanGapMinutes = 20;
    public static int soulStormDurationSeconds = 180;
    public static boolean hollowMiniBossesEnabled = true;
    public static boolean attunedSoulEnabled = true;
    public static boolean vesselHudEnabled = true;
    public static boolean soulChestLoot = true;

    /**
     * Receives config events on the mod bus. It is static because the class is registered through
     * the subscriber annotation rather than as an instance.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Compares by reference, since SPEC is a single instance. Events for any other spec fall
        // through here without overwriting these fields.
        if (event.getConfig().getSpec() != SPEC) {
            return; // a config we don't own — leave it alone
        }
        // Each get returns the boxed value of the loaded config, which is unboxed into the
        // primitive field. The order of the assignments below does not matter, because none of
        // them reads another field.
        reaperRequiredSouls = REAPER_REQUIRED_SOULS.get();
        ascensionHardcore = ASCENSION_HARDCORE.get();
        scytheProgression = SCYTHE_PROGRESSION.get();
        bossHealthMultiplier = BOSS_HEALTH_MULT.get();
        primeFusionNeedsEmpoweredAltar = PRIME_NEEDS_EMPOWERED.get();
        soulGraveEnabled = SOUL_GRAVE.get();
        soulGraveOwnerOnly = SOUL_GRAVE_OWNER_ONLY.get();
        reaperHealthMultiplier = REAPER_HEALTH_MULT.get();
        reaperDamageMultiplier = REAPER_DAMAGE_MULT.get();
        gravekeeperHealthMultiplier = GRAVEKEEPER_HEALTH_MULT.get();
        hollowSpawnMultiplier = HOLLOW_SPAWN_MULT.get();
        soulStormEnabled = SOUL_STORM_ENABLED.get();
        soulStormMeanGapMinutes = SOUL_STORM_MEAN_GAP.get();
        soulStormDurationSeconds = SOUL_STORM_DURATION.get();
        hollowMiniBossesEnabled = MINI_BOSSES_ENABLED.get();
        attunedSoulEnabled = ATTUNED_SOUL_ENABLED.get();
        vesselHudEnabled = VESSEL_HUD_ENABLED.get();
        // Every field is updated one after another, not all at once. A reader on another thread
        // could briefly see a mix of old and new values during a reload.
        soulChestLoot = SOUL_CHEST_LOOT.get();
    }
}
