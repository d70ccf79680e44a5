/*
 * Declares the mod's items as lazily built entries in one DeferredRegister, most of them held in
 * public static fields. Each supplier runs only after register has attached ITEMS to the mod event
 * bus and the item registration event fires. Soul shards go through the soul helper, which also
 * records each handle in ALL_SOULS and SOULS_BY_MOB. Tool stats come from ModToolTiers, which is
 * read only inside the suppliers, so the two classes can name each other without a
 * static-initialization cycle.
 */
package net.galsatia.soulreaper.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.galsatia.soulreaper.entity.ModEntities;
import net.galsatia.soulreaper.item.custom.ColossusCoreItem;
import net.galsatia.soulreaper.item.custom.GreatswordItem;
import net.galsatia.soulreaper.item.custom.HollowKeyItem;
import net.galsatia.soulreaper.item.custom.ModArmorItem;
import net.galsatia.soulreaper.item.custom.ReaperEdgeItem;
import net.galsatia.soulreaper.item.custom.ReaperHeartItem;
import net.galsatia.soulreaper.item.custom.SoulAmuletItem;
import net.galsatia.soulreaper.item.custom.SoulBowItem;
import net.galsatia.soulreaper.item.custom.SoulCodexItem;
import net.galsatia.soulreaper.item.custom.SoulCompassItem;
import net.galsatia.soulreaper.item.custom.SoulDraughtItem;
import net.galsatia.soulreaper.item.custom.SoulScytheItem;
import net.galsatia.soulreaper.item.custom.SoulVesselItem;

public class ModItems {
    /**
     * Puts every registered name in the soulreaper namespace, so soul("cow") becomes
     * soulreaper:cow_soul.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.
            createItems("soulreaper");

    // ── SOUL SHARDS ────────────────────────────────────────────────────────

    public static final List<DeferredItem<Item>> ALL_SOULS = new ArrayList<>();
    /**
     * Both collections must stay above the first soul call. Static initializers run top to bottom,
     * so moving them lower would leave them null when CREEPER_SOUL is built. ALL_SOULS keeps
     * registration order, while SOULS_BY_MOB is keyed by the bare mob name, such as "cow", not
     * "cow_soul".
     */
    public static final Map<String, DeferredItem<Item>> SOULS_BY_MOB = new HashMap<>();

    /**
     * Registers a plain item named mob + "_soul" and indexes the returned handle in both
     * collections. The handle exists at once, but its Item is built only during registration, so
     * code reading the collections must call get() after that point.
     */
    private static DeferredItem<Item> soul(String mob) {
        DeferredItem<Item> s = ITEMS.register(mob + "_soul",
                () -> new Item(new Item.Properties()));
        ALL_SOULS.add(s);
        SOULS_BY_MOB.put(mob, s);
        return s;
    }

    /**
     * Field initializers and the static block below run in source order, so these six shards come
     * first in ALL_SOULS, ahead of the array entries.
     */
    public static final DeferredItem<Item> CREEPER_SOUL    = soul("creeper");
    public static final DeferredItem<Item> ENDERMAN_SOUL   = soul("enderman");
    public static final DeferredItem<Item> PIG_SOUL        = soul("pig");
    public static final DeferredItem<Item> SALMON_SOUL     = soul("salmon");
    public static final DeferredItem<Item> COW_SOUL        = soul("cow");
    public static final DeferredItem<Item> ZOMBIE_SOUL     = soul("zombie");

    // Soul shards without their own field; reachable through ALL_SOULS and SOULS_BY_MOB.
    static {
        // Mod mobs such as soul_wraith, mote and soul_colossus sit beside vanilla names. A name
        // here must not repeat one of the six named shards above, or the same item name would be
        // registered a second time.
        for (String mob : new String[]{"allay", "armadillo", "axolotl", "bat", "bee", "camel", "cat", "chicken", "cod",
                "dolphin", "donkey", "fox", "frog", "glow_squid", "goat", "horse", "iron_golem", "llama", "mooshroom",
                "mule", "ocelot", "panda", "parrot", "pufferfish", "rabbit", "sheep", "skeleton_horse", "sniffer",
                "snow_golem", "squid", "strider", "tadpole", "trader_llama", "tropical_fish", "turtle", "villager",
                "wandering_trader", "zombie_horse", "blaze", "bogged", "breeze", "cave_spider", "drowned",
                "elder_guardian", "ender_dragon", "endermite", "evoker", "ghast", "guardian", "hoglin", "husk",
                "magma_cube", "phantom", "piglin", "piglin_brute", "pillager", "ravager", "shulker", "silverfish",
                "skeleton", "slime", "spider", "stray", "vex", "vindicator", "warden", "witch", "wither",
                "wither_skeleton", "zoglin", "zombie_villager", "zombified_piglin", "soul_wraith", "mote",
                "soul_colossus"}) {
            soul(mob);
        }
    }

    // ── SOUL TOOLS ─────────────────────────────────────────────────────────
    public static final DeferredItem<PickaxeItem> SOUL_PICKAXE = ITEMS.register("soul_pickaxe",
            () -> new PickaxeItem(ModToolTiers.SOUL_PICKAXE, new Item.Properties()
                    .attributes(PickaxeItem.createAttributes(ModToolTiers.SOUL_PICKAXE,
                            3f, 3f))));
    /**
     * The SOUL_* tiers add a 3f damage bonus, so each of these three soul tools gets 3 + 3 = 6
     * attack damage above the player's base. The speed argument of 3f gives 4 + 3 = 7 attacks per
     * second.
     */
    public static final DeferredItem<ShovelItem> SOUL_SHOVEL = ITEMS.register("soul_shovel",
            () -> new ShovelItem(ModToolTiers.SOUL_SHOVEL, new Item.Properties()
                    .attributes(PickaxeItem.createAttributes(ModToolTiers.SOUL_SHOVEL,
                            3f, 3f))));
        public static final DeferredItem<AxeItem> SOUL_AXE = ITEMS.register("soul_axe",
            () -> new AxeItem(ModToolTiers.SOUL_AXE, new Item.Properties()
                    .attributes(PickaxeItem.createAttributes(ModToolTiers.SOUL_AXE,
                            3f, 3f))));
        /**
         * The 10 is extra attack damage added on top of the tier's 3f bonus.
         */
        public static final  DeferredItem<SwordItem> SOUL_SCYTHE = ITEMS.register("soul_scythe",
            () -> new SoulScytheItem(ModToolTiers.SOUL_SCYTHE, new Item.Properties()
                    .attributes(SwordItem.createAttributes(ModToolTiers.SOUL_SCYTHE,
                            10, 3f))));
        /**
         * durability(480) sets the maximum damage and also caps the stack at one, so no stacksTo
         * call is needed.
         */
        public static final DeferredItem<Item> SOUL_BOW = ITEMS.register("soul_bow",
                () -> new SoulBowItem(new Item.Properties().durability(480).rarity(Rarity.RARE)));
        public static final DeferredItem<Item> RAW_HOLLOW_STEEL = ITEMS.register("raw_hollow_steel",
            () -> new Item(new Item.Properties()));
        /**
         * Serves as the repair ingredient for every tool on the HOLLOW_STEEL tier in ModToolTiers.
         */
        public static final DeferredItem<Item> HOLLOW_STEEL_INGOT = ITEMS.register("hollow_steel_ingot",
        () -> new Item(new Item.Properties()));
        /**
         * The HOLLOW_STEEL tier adds 3.5f, giving 1 + 3.5 = 4.5 bonus damage and 4 - 2.8 = 1.2
         * attacks per second.
         */
        public static final DeferredItem<PickaxeItem> HOLLOW_STEEL_PICKAXE = ITEMS.register("hollow_steel_pickaxe",
        () -> new PickaxeItem(ModToolTiers.HOLLOW_STEEL, new Item.Properties()
            .attributes(PickaxeItem.createAttributes(ModToolTiers.HOLLOW_STEEL,
                1f, -2.8f))));
        /**
         * The axe gets 6 + 3.5 = 9.5 bonus damage and 4 - 3.0 = 1.0 attacks per second.
         */
        public static final DeferredItem<AxeItem> HOLLOW_STEEL_AXE = ITEMS.register("hollow_steel_axe",
        () -> new AxeItem(ModToolTiers.HOLLOW_STEEL, new Item.Properties()
            .attributes(AxeItem.createAttributes(ModToolTiers.HOLLOW_STEEL,
                6f, -3.0f))));
        /**
         * The shovel gets 1.5 + 3.5 = 5 bonus damage and also 1.0 attacks per second.
         */
        public static final DeferredItem<ShovelItem> HOLLOW_STEEL_SHOVEL = ITEMS.register("hollow_steel_shovel",
        () -> new ShovelItem(ModToolTiers.HOLLOW_STEEL, new Item.Properties()
            .attributes(ShovelItem.createAttributes(ModToolTiers.HOLLOW_STEEL,
                1.5f, -3.0f))));
        /**
         * The sword gets 3 + 3.5 = 6.5 bonus damage, and -2.4F leaves 1.6 attacks per second.
         */
        public static final DeferredItem<SwordItem> HOLLOW_STEEL_SWORD = ITEMS.register("hollow_steel_sword",
        () -> new SwordItem(ModToolTiers.HOLLOW_STEEL, new Item.Properties()
            .attributes(SwordItem.createAttributes(ModToolTiers.HOLLOW_STEEL,
            3, -2.4F))));

        /**
         * getDurability multiplies each armor type's base of 11, 16, 15 and 13 by 30. This gives
         * 330, 480, 450 and 390 uses for the helmet, chestplate, leggings and boots.
         */
        public static final DeferredItem<ArmorItem> HOLLOW_STEEL_HELMET = ITEMS.register("hollow_steel_helmet",
            () -> new ArmorItem(ModArmorMaterials.HOLLOW_STEEL_ARMOR_MATERIAL, ArmorItem.Type.HELMET,
            new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(30))));
        public static final DeferredItem<ArmorItem> HOLLOW_STEEL_CHESTPLATE = ITEMS.register("hollow_steel_chestplate",
            () -> new ArmorItem(ModArmorMaterials.HOLLOW_STEEL_ARMOR_MATERIAL, ArmorItem.Type.CHESTPLATE,
            new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(30))));
        public static final DeferredItem<ArmorItem> HOLLOW_STEEL_LEGGINGS = ITEMS.register("hollow_steel_leggings",
            () -> new ArmorItem(ModArmorMaterials.HOLLOW_STEEL_ARMOR_MATERIAL, ArmorItem.Type.LEGGINGS,
            new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(30))));
        public static final DeferredItem<ArmorItem> HOLLOW_STEEL_BOOTS = ITEMS.register("hollow_steel_boots",
            () -> new ArmorItem(ModArmorMaterials.HOLLOW_STEEL_ARMOR_MATERIAL, ArmorItem.Type.BOOTS,
            new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(30))));
        /**
         * Rarity only colors the item name; these two shards carry no behavior of their own.
         */
        public static final DeferredItem<Item> ANCIENT_SOUL = ITEMS.register("ancient_soul",
            () -> new Item(new Item.Properties().rarity(Rarity.RARE)));
        public static final DeferredItem<Item> CRYSTALLINE_SOUL = ITEMS.register("crystalline_soul",
            () -> new Item (new Item.Properties().rarity(Rarity.RARE)));
        /**
         * Uses the SOUL_SCYTHE tier. The -3.4F speed leaves 0.6 attacks per second against the
         * base of 4.
         */
        public static final DeferredItem<SwordItem> GRAVEKEEPER_GREATSWORD = ITEMS.register("gravekeeper_greatsword",
            () -> new GreatswordItem(ModToolTiers.SOUL_SCYTHE, new Item.Properties().rarity(Rarity.RARE)
            .attributes(SwordItem.createAttributes(ModToolTiers.SOUL_SCYTHE,
            12, -3.4F))));

        /**
         * The soul set uses multiplier 37 and resists fire.
         */
        public static final DeferredItem<ArmorItem> SOUL_HELMET = ITEMS.register("soul_helmet",
            () -> new ModArmorItem(ModArmorMaterials.SOUL_ARMOR_MATERIAL, ArmorItem.Type.HELMET,
            new Item.Properties().fireResistant().durability(ArmorItem.Type.HELMET.getDurability(37))));
        /**
         * With multiplier 37, the four soul pieces get 407, 592, 555 and 481 uses. They are built
         * as ModArmorItem, not the plain ArmorItem used for hollow steel.
         */
        public static final DeferredItem<ArmorItem> SOUL_CHESTPLATE = ITEMS.register("soul_chestplate",
            () -> new ModArmorItem(ModArmorMaterials.SOUL_ARMOR_MATERIAL, ArmorItem.Type.CHESTPLATE,
            new Item.Properties().fireResistant().durability(ArmorItem.Type.CHESTPLATE.getDurability(37))));
        public static final DeferredItem<ArmorItem> SOUL_LEGGINGS = ITEMS.register("soul_leggings",
            () -> new ModArmorItem(ModArmorMaterials.SOUL_ARMOR_MATERIAL, ArmorItem.Type.LEGGINGS,
            new Item.Properties().fireResistant().durability(ArmorItem.Type.LEGGINGS.getDurability(37))));
        public static final DeferredItem<ArmorItem> SOUL_BOOTS = ITEMS.register("soul_boots",
            () -> new ModArmorItem(ModArmorMaterials.SOUL_ARMOR_MATERIAL, ArmorItem.Type.BOOTS,
            new Item.Properties().fireResistant().durability(ArmorItem.Type.BOOTS.getDurability(37))));
        /**
         * stacksTo(1) keeps each vessel in its own slot, and the amulet below does the same.
         */
        public static final DeferredItem<Item> SOUL_VESSEL = ITEMS.register("soul_vessel",
            () -> new SoulVesselItem(new Item.Properties().stacksTo(1)));
        public static final DeferredItem<Item> SOUL_AMULET = ITEMS.register("soul_amulet",
            () -> new SoulAmuletItem(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));
        public static final DeferredItem<Item> SOUL_ESSENCE = ITEMS.register("soul_essence",
            () -> new Item(new Item.Properties()));
        /**
         * Draughts stack to 16, not the default 64.
         */
        public static final DeferredItem<Item> SOUL_DRAUGHT = ITEMS.register("soul_draught",
            () -> new SoulDraughtItem(new Item.Properties().stacksTo(16)));
        public static final DeferredItem<Item> REAPER_HEART = ITEMS.register("reaper_heart",
            () -> new ReaperHeartItem(new Item.Properties().stacksTo(1).fireResistant().rarity(Rarity.EPIC)));
        /**
         * Like REAPER_HEART, fireResistant keeps the dropped item from burning in fire or lava.
         */
        public static final DeferredItem<Item> COLOSSUS_CORE = ITEMS.register("colossus_core",
        () -> new ColossusCoreItem(new Item.Properties().stacksTo(16).fireResistant().rarity(Rarity.EPIC)));
        /**
         * With the same SOUL_SCYTHE tier as the greatsword, it gets slightly less damage (11 vs
         * 12) and is faster (-2.6f vs -3.4F).
         */
        public static final DeferredItem<SwordItem> REAPER_EDGE = ITEMS.register("reaper_edge",
            () -> new ReaperEdgeItem(ModToolTiers.SOUL_SCYTHE,
                new Item.Properties().rarity(Rarity.EPIC).fireResistant()
                .attributes(SwordItem.createAttributes(ModToolTiers.SOUL_SCYTHE, 11, -2.6f))));
        public static final DeferredItem<Item> HOLLOW_KEY = ITEMS.register("hollow_key",
            () -> new HollowKeyItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
        public static final DeferredItem<Item> SOUL_COMPASS = ITEMS.register("soul_compass",
            () -> new SoulCompassItem(new Item.Properties().stacksTo(1)));
        public static final DeferredItem<Item> SOUL_CODEX = ITEMS.register("soul_codex", 
            () -> new SoulCodexItem(new Item.Properties().stacksTo(1)));
        /**
         * A plain Item with no subclass, so it carries only a stack size of one and a rarity.
         */
        public static final DeferredItem<Item> SOUL_SHEATH = ITEMS.register("soul_sheath",
            () -> new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    // music

    public static final ResourceKey<JukeboxSong> HOLLOW_SONG = ResourceKey.create(
        Registries.JUKEBOX_SONG,
        ResourceLocation.fromNamespaceAndPath("soulreaper", "hollow"));
    /**
     * jukeboxPlayable stores only the HOLLOW_SONG key. The song's sound, length and comparator
     * output are looked up by that key in the jukebox_song registry under soulreaper:hollow.
     */
    public static final DeferredItem<Item> MUSIC_DISC_HOLLOW = ITEMS.register("music_disc_hollow",
        () -> new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)
        .jukeboxPlayable(HOLLOW_SONG)));

    /**
     * DeferredSpawnEggItem takes the entity type as a supplier, so the egg can be built before the
     * ModEntities types resolve. The two ints are the egg's base color and spot color as 0xRRGGBB.
     */
    public static final DeferredItem<Item> SLIG_SPAWN_EGG = ITEMS.register("slig_spawn_egg",
                () -> new DeferredSpawnEggItem(ModEntities.SLIG,                                  
                0x31AFAF, 0xFFAC00, new Item.Properties()));
    public static final DeferredItem<Item> SOUL_WRAITH_SPAWN_EGG = ITEMS.register("soul_wraith_spawn_egg",
                () -> new DeferredSpawnEggItem(ModEntities.SOUL_WRAITH,
                0x2B3A44, 0x39D0D8, new Item.Properties()));

    public static final DeferredItem<Item> MOTE_SPAWN_EGG = ITEMS.register("mote_spawn_egg",
                () -> new DeferredSpawnEggItem(ModEntities.MOTE,
                0x1C2226, 0x7FF5EC, new Item.Properties()));

    public static final DeferredItem<Item> SOUL_WISP_SPAWN_EGG = ITEMS.register("soul_wisp_spawn_egg",
                () -> new DeferredSpawnEggItem(ModEntities.SOUL_WISP,
                0x0F1418, 0x7FF5EC, new Item.Properties()));

    public static final DeferredItem<Item> GRAVEKEEPER_SPAWN_EGG = ITEMS.register("gravekeeper_spawn_egg",
                () -> new DeferredSpawnEggItem(ModEntities.GRAVEKEEPER,
                0x2A2A30, 0x7FF5EC, new Item.Properties()));

    public static final DeferredItem<Item> SOULMONGER_SPAWN_EGG = ITEMS.register("soulmonger_spawn_egg",
                () -> new DeferredSpawnEggItem(ModEntities.SOULMONGER,
                0x2B2F3A, 0x74F4EC, new Item.Properties()));

    public static final DeferredItem<Item> REAPER_SPAWN_EGG = ITEMS.register("reaper_spawn_egg",
                () -> new DeferredSpawnEggItem(ModEntities.REAPER,
                0x100C14, 0x8F2FD0, new Item.Properties()));

    public static final DeferredItem<Item> SOUL_COLOSSUS_SPAWN_EGG = ITEMS.register("soul_colossus_spawn_egg",
                () -> new DeferredSpawnEggItem(ModEntities.SOUL_COLOSSUS,
                0x141A20, 0x39D0D8, new Item.Properties()));

    public static final DeferredItem<Item> WITHERWOOD_ANCIENT_SPAWN_EGG = ITEMS.register("witherwood_ancient_spawn_egg",
                () -> new DeferredSpawnEggItem(ModEntities.WITHERWOOD_ANCIENT,
                0x3B3326, 0x5F7D3A, new Item.Properties()));

    /**
     * Each egg follows the same pattern, and only the entity and the two colors differ.
     */
    public static final DeferredItem<Item> MIRE_SHADE_SPAWN_EGG = ITEMS.register("mire_shade_spawn_egg",
                () -> new DeferredSpawnEggItem(ModEntities.MIRE_SHADE,
                0x1B2233, 0x74F4EC, new Item.Properties()));

    /**
     * Call this with the mod event bus while the mod is being constructed. Until then, none of the
     * suppliers above run and no DeferredItem has a value.
     */
    public static void register(IEventBus eventBus)  {
        ITEMS.register(eventBus);
    }
}
