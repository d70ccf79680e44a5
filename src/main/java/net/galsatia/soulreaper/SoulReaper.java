/*
 * Serves as the mod's entry point: the constructor attaches every deferred registry to the mod
 * event bus, registers the configs, and hooks the common setup and creative tab listeners. Soul
 * fusion recipes are declared in registerSoulCombinations, which runs from common setup and is
 * also handed to SoulCombinationRegistry as its defaults installer. The combo and transmute
 * helpers resolve soul items by mob name through ModItems.SOULS_BY_MOB and quietly drop any recipe
 * whose soul or result is absent. The nested client class registers entity renderers, item model
 * properties for the bow and sheath, and menu screens.
 */
package net.galsatia.soulreaper;

import com.mojang.logging.LogUtils;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.block.entity.ModBlockEntities;
import net.galsatia.soulreaper.client.ClientConfig;
import net.galsatia.soulreaper.components.ModDataComponents;
import net.galsatia.soulreaper.entity.ModEntities;
import net.galsatia.soulreaper.entity.client.GravekeeperRenderer;
import net.galsatia.soulreaper.entity.client.MireShadeRenderer;
import net.galsatia.soulreaper.entity.client.MoteRenderer;
import net.galsatia.soulreaper.entity.client.ReaperRenderer;
import net.galsatia.soulreaper.entity.client.SligRenderer;
import net.galsatia.soulreaper.entity.client.SoulBoltRenderer;
import net.galsatia.soulreaper.entity.client.SoulColossusRenderer;
import net.galsatia.soulreaper.entity.client.SoulWispRenderer;
import net.galsatia.soulreaper.entity.client.SoulWraithRenderer;
import net.galsatia.soulreaper.entity.client.SoulmongerRenderer;
import net.galsatia.soulreaper.entity.client.WitherwoodAncientRenderer;
import net.galsatia.soulreaper.item.ModCreativeModeTabs;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.item.custom.SoulScytheItem;
import net.galsatia.soulreaper.loot.ModLootModifiers;
import net.galsatia.soulreaper.recipe.ModRecipeSerializers;
import net.galsatia.soulreaper.screen.FusionAltarScreen;
import net.galsatia.soulreaper.screen.ModMenuTypes;
import net.galsatia.soulreaper.screen.SoulCrucibleScreen;
import net.galsatia.soulreaper.screen.SoulForgeScreen;
import net.galsatia.soulreaper.screen.SoulVesselScreen;
import net.galsatia.soulreaper.screen.ThrongPCScreen;
import net.galsatia.soulreaper.sound.ModSounds;
import net.galsatia.soulreaper.util.SoulCombinationRegistry;
import net.galsatia.soulreaper.worldgen.ModFeatures;
import net.galsatia.soulreaper.worldgen.structure.ModStructures;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod(SoulReaper.MOD_ID)
public class SoulReaper {
    // Define mod id in a common place for everything to reference
    public static final String MOD_ID = "soulreaper";
    // Directly reference a slf4j logger
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * NeoForge builds this with the mod's own event bus and container. Everything here only
     * attaches listeners and registries; no registered object is resolved yet, so nothing in the
     * constructor calls get() on a deferred entry.
     */
    public SoulReaper(IEventBus modEventBus, ModContainer modContainer) {
        // Adds the common setup step that installs the soul fusion table once registries are
        // filled.
        modEventBus.addListener(this::commonSetup);

        // Register this instance for game events such as server starting
        NeoForge.EVENT_BUS.register(this);

        // Each register call hands a deferred registry to the mod bus so its entries are created
        // during the registry events that follow construction; these calls must happen here,
        // before those events fire.
        ModCreativeModeTabs.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        ModDataComponents.register(modEventBus);
        ModEntities.register(modEventBus);
        ModFeatures.register(modEventBus);
        ModStructures.register(modEventBus);
        ModSounds.register(modEventBus);
        ModRecipeSerializers.register(modEventBus);
        ModLootModifiers.register(modEventBus);
        // Only a method reference is passed, not a call, so the item lookups inside
        // registerSoulCombinations are deferred to whenever SoulCombinationRegistry invokes the
        // installer.
        SoulCombinationRegistry.setDefaultsInstaller(SoulReaper::registerSoulCombinations);

        modEventBus.addListener(this::addCreative);

        // The common config spec is registered for both client and server distributions.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // The client config and its config screen only exist on the client
        if (FMLEnvironment.dist.isClient()) {
            modContainer.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
            ClientConfig.registerConfigScreen(modContainer);
        }
    }

    /**
     * enqueueWork defers the table build to the main thread after the parallel setup phase, by
     * which point the deferred items can be resolved with get().
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        event.enqueueWork(SoulReaper::registerSoulCombinations);
    }

    /** Registers soulA + soulB → result if both mob souls exist. */
    private static void combo(String soulA, String soulB, Item result) {
        // A mob name absent from SOULS_BY_MOB gives null here, which is what the guard below tests
        // for.
        DeferredItem<Item> a = ModItems.SOULS_BY_MOB.get(soulA);
        DeferredItem<Item> b = ModItems.SOULS_BY_MOB.get(soulB);
        // The recipe is added only when both souls and the result exist; otherwise it is skipped
        // with no log or error. The two souls are passed in the order given, so combo("ghast",
        // "ghast", ...) feeds the same item twice.
        if (a != null && b != null && result != null)
            SoulCombinationRegistry.registerCombination(a.get(), b.get(), result);
    }

    /** Shorthand for "soulA + soulB → resultSoul's soul item". */
    private static void transmute(String soulA, String soulB, String resultSoul) {
        // Resolves the output as another mob's soul item. For example transmute("pig", "witch",
        // "hoglin") becomes combo("pig", "witch", hoglin soul) only when all three names are in
        // SOULS_BY_MOB.
        DeferredItem<Item> r = ModItems.SOULS_BY_MOB.get(resultSoul);
        if (r != null) combo(soulA, soulB, r.get());
    }

    /**
     * Fixed recipe table. It resolves deferred items with get(), so it can only run after item
     * registration has completed.
     */
    private static void registerSoulCombinations() {
        // Results may be mod items, resolved here before combo's null check, or vanilla items from
        // Items.
        combo("pig", "salmon", ModItems.SLIG_SPAWN_EGG.get());
        combo("cow", "creeper", ModItems.SOUL_AXE.get());
        combo("zombie", "enderman", ModItems.SOUL_PICKAXE.get());
        combo("blaze", "ghast", Items.BLAZE_ROD);
        // Same-soul pairs require two copies of one soul item as both inputs.
        combo("ghast", "ghast", Items.GHAST_TEAR);
        combo("ender_dragon", "wither", Items.NETHER_STAR);
        combo("ender_dragon", "ender_dragon", Items.DRAGON_EGG);
        combo("evoker", "evoker", Items.TOTEM_OF_UNDYING);
        combo("warden", "warden", Items.SCULK_CATALYST);
        combo("shulker", "shulker", Items.SHULKER_SHELL);
        combo("elder_guardian", "guardian", Items.WET_SPONGE);
        combo("bee", "bee", Items.HONEYCOMB);
        combo("piglin", "piglin", Items.GOLD_INGOT);
        combo("villager", "villager", Items.EMERALD);
        combo("witch", "witch", Items.EXPERIENCE_BOTTLE);
        combo("iron_golem", "iron_golem", Items.IRON_BLOCK);
        combo("turtle", "turtle", Items.TURTLE_SCUTE);
        combo("allay", "parrot", Items.AMETHYST_SHARD);
        combo("axolotl", "axolotl", Items.TROPICAL_FISH);
        combo("magma_cube", "slime", Items.MAGMA_CREAM);

        // ── transmutations into other mob souls ──
        transmute("pig", "witch", "hoglin");
        // The hoglin soul produced by pig + witch above is an input here, so transmutations can be
        // chained: pig + witch gives hoglin, then hoglin + zombie gives zoglin.
        transmute("hoglin", "zombie", "zoglin");
        transmute("piglin", "zombie", "zombified_piglin");
        transmute("zombie", "villager", "zombie_villager");
        transmute("zombie", "husk", "drowned");
        transmute("skeleton", "witch", "bogged");
        transmute("skeleton", "husk", "stray");
        transmute("spider", "skeleton", "cave_spider");
        transmute("cow", "witch", "mooshroom");
        // soul-reaper customs
        transmute("enderman", "phantom", "soul_wraith");
        // Depends on SOULS_BY_MOB holding entries for the mod's own mobs such as "mote"; the same
        // holds for "soul_wraith" above.
        transmute("allay", "allay", "mote");

        // ── apex soul formation ──
        combo("ender_dragon", "warden", Items.ECHO_SHARD);
        combo("wither", "warden", Items.NETHERITE_INGOT);
        // The soul_colossus soul is itself a mod mob soul, so these recipes exist only if that
        // name is in SOULS_BY_MOB.
        combo("elder_guardian", "soul_colossus", Items.HEART_OF_THE_SEA);
        // Two colossus souls make the mod's REAPER_HEART.
        combo("soul_colossus", "soul_colossus", ModItems.REAPER_HEART.get());

        // ── repeat + compatible pairings ──
        combo("wither", "wither", Items.WITHER_SKELETON_SKULL);
        combo("warden", "soul_colossus", Items.SCULK_SHRIEKER);
        combo("ender_dragon", "soul_colossus", Items.DRAGON_HEAD);
        combo("blaze", "blaze", Items.BLAZE_POWDER);
        combo("magma_cube", "magma_cube", Items.MAGMA_BLOCK);
        combo("slime", "slime", Items.SLIME_BLOCK);
        combo("skeleton", "skeleton", Items.BONE_BLOCK);
        combo("spider", "spider", Items.COBWEB);
        combo("guardian", "guardian", Items.PRISMARINE_SHARD);
        combo("phantom", "phantom", Items.PHANTOM_MEMBRANE);
        combo("chicken", "chicken", Items.FEATHER);
        combo("sheep", "sheep", Items.WHITE_WOOL);
        combo("cow", "cow", Items.LEATHER);
        combo("pig", "pig", Items.PORKCHOP);
        combo("rabbit", "rabbit", Items.RABBIT_FOOT);
        combo("squid", "squid", Items.INK_SAC);
        combo("glow_squid", "glow_squid", Items.GLOW_INK_SAC);
        combo("strider", "strider", Items.STRING);
        combo("dolphin", "dolphin", Items.PUFFERFISH);

        // Reports the size of the registry's explicit recipe collection, so pairs skipped for
        // missing souls do not add to the count.
        LOGGER.info("[soulreaper] {} soul fusions registered",
                SoulCombinationRegistry.explicitRecipes().size());
    }

    /**
     * Called once per creative tab being built; the tab key is compared by identity against the
     * vanilla CreativeModeTabs keys to choose which entries to add.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        ResourceKey<CreativeModeTab> tab = event.getTabKey();

        if (tab == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            // The scythe and bow are added to both this tab and the combat tab, so they appear in
            // each.
            event.accept(ModItems.SOUL_SCYTHE);
            event.accept(ModItems.SOUL_PICKAXE);
            event.accept(ModItems.SOUL_SHOVEL);
            event.accept(ModItems.SOUL_AXE);
            event.accept(ModItems.SOUL_BOW);
            event.accept(ModItems.SOUL_VESSEL);
            event.accept(ModItems.SOUL_AMULET);
            event.accept(ModItems.MUSIC_DISC_HOLLOW);
        } else if (tab == CreativeModeTabs.COMBAT) {
            event.accept(ModItems.SOUL_SCYTHE);
            event.accept(ModItems.SOUL_BOW);
            event.accept(ModItems.SOUL_HELMET);
            event.accept(ModItems.SOUL_CHESTPLATE);
            event.accept(ModItems.SOUL_LEGGINGS);
            event.accept(ModItems.SOUL_BOOTS);
        } else if (tab == CreativeModeTabs.INGREDIENTS) {
            // The cast views the event as a CreativeModeTab.Output so the method reference binds
            // to that interface's accept for every entry in ALL_SOULS.
            ModItems.ALL_SOULS.forEach(((CreativeModeTab.Output) event)::accept);
            event.accept(ModItems.ANCIENT_SOUL);
            event.accept(ModItems.CRYSTALLINE_SOUL);
            event.accept(ModItems.SOUL_ESSENCE);
            event.accept(ModItems.REAPER_HEART);
        } else if (tab == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            // Blocks are passed as their deferred holders; accept resolves them to their block
            // items when the tab is built.
            event.accept(ModBlocks.FUSION_ALTAR);
            event.accept(ModBlocks.SOUL_FORGE);
            event.accept(ModBlocks.SOUL_CRUCIBLE);
            event.accept(ModBlocks.SOUL_PEDESTAL);
            event.accept(ModBlocks.THRONG_PC);
        } else if (tab == CreativeModeTabs.BUILDING_BLOCKS) {
            event.accept(ModBlocks.SOUL_ESSENCE_BLOCK);
            event.accept(ModBlocks.SOULSTONE_BRICKS);
            event.accept(ModBlocks.CHISELED_SOULSTONE);
            event.accept(ModBlocks.SOULSTONE_PILLAR);
            event.accept(ModBlocks.SOULSTONE_BRICK_SLAB);
            event.accept(ModBlocks.SOULSTONE_BRICK_STAIRS);
            event.accept(ModBlocks.SOULSTONE_BRICK_WALL);
            event.accept(ModBlocks.SOUL_LAMP);
            event.accept(ModBlocks.SOUL_GLASS);
        } else if (tab == CreativeModeTabs.NATURAL_BLOCKS) {
            // The depleted vein is listed next to the live vein so both are reachable in creative.
            event.accept(ModBlocks.SOUL_VEIN);
            event.accept(ModBlocks.DEPLETED_SOUL_VEIN);
        } else if (tab == CreativeModeTabs.SPAWN_EGGS) {
            // Spawn eggs for the mod's mobs, including the SLIG egg that is also a fusion result.
            event.accept(ModItems.SLIG_SPAWN_EGG);
            event.accept(ModItems.SOUL_WRAITH_SPAWN_EGG);
            event.accept(ModItems.MOTE_SPAWN_EGG);
            event.accept(ModItems.SOUL_WISP_SPAWN_EGG);
            event.accept(ModItems.SOUL_COLOSSUS_SPAWN_EGG);
            event.accept(ModItems.GRAVEKEEPER_SPAWN_EGG);
            event.accept(ModItems.WITHERWOOD_ANCIENT_SPAWN_EGG);
            event.accept(ModItems.MIRE_SHADE_SPAWN_EGG);
        }
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }

    // Client-only mod bus events: renderers, item properties and screens
    @EventBusSubscriber(value = Dist.CLIENT, modid = SoulReaper.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
    public static class ClientModEvents {

        /**
         * Entity renderer factories are registered directly in the handler; the item property
         * registrations below are queued to the main thread.
         */
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Register entity renderers on client
            EntityRenderers.register(ModEntities.SLIG.get(), SligRenderer::new);
            EntityRenderers.register(ModEntities.SOUL_WRAITH.get(), SoulWraithRenderer::new);
            EntityRenderers.register(ModEntities.MOTE.get(), MoteRenderer::new);
            EntityRenderers.register(ModEntities.SOUL_WISP.get(), SoulWispRenderer::new);
            EntityRenderers.register(ModEntities.SOUL_COLOSSUS.get(), SoulColossusRenderer::new);
            EntityRenderers.register(ModEntities.GRAVEKEEPER.get(), GravekeeperRenderer::new);
            EntityRenderers.register(ModEntities.REAPER.get(), ReaperRenderer::new);
            EntityRenderers.register(ModEntities.SOULMONGER.get(), SoulmongerRenderer::new);
            EntityRenderers.register(ModEntities.SOUL_BOLT.get(), SoulBoltRenderer::new);
            EntityRenderers.register(ModEntities.WITHERWOOD_ANCIENT.get(), WitherwoodAncientRenderer::new);
            EntityRenderers.register(ModEntities.MIRE_SHADE.get(), MireShadeRenderer::new);

            // ItemProperties.register is run through enqueueWork so the property table is filled
            // on the main thread rather than during parallel client setup.
            event.enqueueWork(() -> {
                // Bow draw-pull animation
                ItemProperties.register(
                        ModItems.SOUL_BOW.get(),
                        ResourceLocation.withDefaultNamespace("pull"),
                        (stack, level, entity, seed) -> {
                            // An entity that is not drawing this exact stack reports no pull, so
                            // the bow model stays at rest.
                            if (entity == null || entity.getUseItem() != stack) {
                                return 0.0F;
                            }
                            // Pull is elapsed use ticks over 20. With use duration D and D minus
                            // 10 ticks remaining, the value is 10 / 20 = 0.5; after 20 ticks it
                            // reaches 1.0 and keeps rising.
                            return (stack.getUseDuration(entity) - entity.getUseItemRemainingTicks()) / 20.0F;
                        });
                // The pulling flag is 1 only while the entity is using this exact stack (compared
                // by reference), which the model uses to switch to its drawing variants.
                ItemProperties.register(
                        ModItems.SOUL_BOW.get(),
                        ResourceLocation.withDefaultNamespace("pulling"),
                        (stack, level, entity, seed) -> entity != null && entity.isUsingItem() && entity.getUseItem() == stack ? 1.0F : 0.0F);

                // Sheath shows as filled while a sheathed scythe is held in the main hand
                ItemProperties.register(
                        ModItems.SOUL_SHEATH.get(),
                        ResourceLocation.fromNamespaceAndPath(SoulReaper.MOD_ID, "filled"),
                        (stack, level, entity, seed) -> entity != null
                                && entity.getMainHandItem().getItem() instanceof SoulScytheItem
                                        && SoulScytheItem.sheathed(entity.getMainHandItem())
                                ? 1.0F : 0.0F);
            });
        }

        /**
         * Links each mod menu type to the screen constructor the client uses to open it; a menu
         * type missing here would have no screen to display.
         */
        @SubscribeEvent
        public static void registerScreens(RegisterMenuScreensEvent event) {
            event.register(ModMenuTypes.FUSION_ALTAR.get(), FusionAltarScreen::new);
            event.register(ModMenuTypes.SOUL_VESSEL.get(), SoulVesselScreen::new);
            event.register(ModMenuTypes.THRONG_PC.get(), ThrongPCScreen::new);
            event.register(ModMenuTypes.SOUL_FORGE.get(), SoulForgeScreen::new);
            event.register(ModMenuTypes.SOUL_CRUCIBLE.get(), SoulCrucibleScreen::new);
        }
    }

}
