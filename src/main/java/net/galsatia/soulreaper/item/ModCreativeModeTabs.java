/*
 * Registers one creative inventory tab under the soulreaper namespace and fills it with the mod's
 * items and blocks in a fixed order. The static DeferredRegister collects the tab entry, and
 * register must attach it to the mod event bus so the tab is created during registry setup. The
 * icon and contents are lambdas, so ModItems and ModBlocks entries are looked up only when the
 * game builds the tab, after registration has run.
 */
package net.galsatia.soulreaper.item;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.item.custom.SoulDraughtItem;

public class ModCreativeModeTabs {

    /**
     * Entries added here stay pending until register attaches this register to an event bus. The
     * second argument is the namespace, so the tab id becomes soulreaper:fusion_altar_tab.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TAB =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "soulreaper");

    /**
     * Reading FUSION_TAB before registration completes fails, because the holder is not yet bound
     * to a registered tab. The title is a translation key, so the raw key is shown if no lang
     * entry matches it.
     */
    public static final Supplier<CreativeModeTab> FUSION_TAB = CREATIVE_MODE_TAB.register("fusion_altar_tab",
            () -> CreativeModeTab.builder().icon(() -> new ItemStack(ModItems.SOUL_SCYTHE.get()))
                    .title(Component.translatable("creativetab.soulreaper.fusion_altar_tab"))
                    .displayItems((itemDisplayParameters, output) -> {

                        // TOOLS
                        output.accept(ModItems.SOUL_SCYTHE);
                        // Entries appear in the tab in the order they are accepted, so moving a
                        // line here reorders the creative grid.
                        output.accept(ModItems.GRAVEKEEPER_GREATSWORD);
                        output.accept(ModItems.REAPER_EDGE);
                        output.accept(ModItems.SOUL_BOW);
                        output.accept(ModItems.SOUL_PICKAXE);
                        output.accept(ModItems.SOUL_SHOVEL);
                        output.accept(ModItems.SOUL_AXE);

                        // FUSION BLOCKS
                        output.accept(ModBlocks.FUSION_ALTAR);
                        output.accept(ModBlocks.THRONG_PC);

                        // OTHER FUSION BLOCKS
                        output.accept(ModBlocks.SOUL_FORGE);
                        output.accept(ModBlocks.SOUL_CRUCIBLE);
                        output.accept(ModBlocks.SOUL_PEDESTAL);
                        output.accept(ModBlocks.SOUL_PYLON);
                        output.accept(ModBlocks.SOUL_HARVESTER);

                        // SOULSTONE BLOCKS
                        output.accept(ModBlocks.SOULSTONE);
                        output.accept(ModBlocks.SOULSTONE_BRICKS);
                        output.accept(ModBlocks.CHISELED_SOULSTONE);
                        output.accept(ModBlocks.SOULSTONE_PILLAR);
                        output.accept(ModBlocks.SOULSTONE_BRICK_SLAB);
                        output.accept(ModBlocks.SOULSTONE_BRICK_STAIRS);
                        output.accept(ModBlocks.SOULSTONE_BRICK_WALL);
                        output.accept(ModBlocks.SOUL_LAMP);
                        output.accept(ModBlocks.SOUL_GLASS);
                        output.accept(ModBlocks.SOUL_CRYSTAL);
                        output.accept(ModBlocks.SOUL_VEIN);
                        output.accept(ModBlocks.DEPLETED_SOUL_VEIN);

                        // ASHEN BLOCKS
                        output.accept(ModBlocks.HOLLOW_STONE);
                        output.accept(ModBlocks.ASHEN_DIRT);
                        output.accept(ModBlocks.ASHEN_TURF);
                        output.accept(ModBlocks.WITHERGRASS_BLOCK);

                        // HOLLOW FOREST BLOCKS
                        output.accept(ModBlocks.HOLLOW_LOG);
                        output.accept(ModBlocks.HOLLOW_PLANKS);
                        output.accept(ModBlocks.HOLLOW_LEAVES);
                        output.accept(ModBlocks.HOLLOW_SAPLING);

                        // DEAD BLOCKS
                        output.accept(ModBlocks.ASH_GRASS);
                        output.accept(ModBlocks.WITHER_BLOOM);
                        output.accept(ModBlocks.SOUL_GRAVE);

                        // This block sits after the dead blocks only because of its position. The
                        // group headings are plain comments and do no grouping of their own.
                        output.accept(ModBlocks.SOUL_ESSENCE_BLOCK);

                        // STEEL BLOCKS
                        output.accept(ModBlocks.HOLLOW_STEEL_ORE);
                        output.accept(ModBlocks.RAW_HOLLOW_STEEL_BLOCK);
                        output.accept(ModBlocks.HOLLOW_STEEL_BLOCK);

                        // STEEL ITEMS
                        output.accept(ModItems.RAW_HOLLOW_STEEL);
                        output.accept(ModItems.HOLLOW_STEEL_INGOT);
                        output.accept(ModItems.HOLLOW_STEEL_PICKAXE);
                        output.accept(ModItems.HOLLOW_STEEL_AXE);
                        output.accept(ModItems.HOLLOW_STEEL_SHOVEL);
                        output.accept(ModItems.HOLLOW_STEEL_SWORD);
                        output.accept(ModItems.HOLLOW_STEEL_HELMET);
                        output.accept(ModItems.HOLLOW_STEEL_CHESTPLATE);
                        output.accept(ModItems.HOLLOW_STEEL_LEGGINGS);
                        output.accept(ModItems.HOLLOW_STEEL_BOOTS);

                        output.accept(ModItems.SOUL_VESSEL);
                        output.accept(ModItems.SOUL_AMULET);
                        output.accept(ModItems.SOUL_ESSENCE);
                        output.accept(ModItems.SOUL_DRAUGHT);

                        // SOUL DRAUGHTS — one per mob variant
                        for (String mob : new String[]{"blaze","warden","enderman","bee","rabbit","dolphin"}) {
                            // Each call builds a separate draught stack for the named mob, and
                            // these stacks follow the plain SOUL_DRAUGHT above. Vanilla's tab
                            // builder throws if the same stack is accepted twice in one tab, so
                            // each variant has to differ from the plain draught and from the
                            // others.
                            output.accept(SoulDraughtItem.of(mob));
                        }
                        // The undoing draught is added after the loop, so it always follows the
                        // six mob variants in the grid.
                        output.accept(SoulDraughtItem.of("undoing"));

                        // BOSS DROPS
                        output.accept(ModItems.REAPER_HEART);
                        output.accept(ModItems.COLOSSUS_CORE);

                        // TRINKETS
                        output.accept(ModItems.SOUL_CODEX);
                        output.accept(ModItems.SOUL_SHEATH);
                        output.accept(ModItems.SOUL_COMPASS);
                        output.accept(ModItems.HOLLOW_KEY);
                        output.accept(ModItems.MUSIC_DISC_HOLLOW);

                        // SOUL UPGRADES
                        ModItems.ALL_SOULS.forEach(output::accept);
                        // The forEach just above adds every entry of ALL_SOULS in that
                        // collection's iteration order. These two souls therefore come after the
                        // whole set, even when the set is empty.
                        output.accept(ModItems.ANCIENT_SOUL);
                        output.accept(ModItems.CRYSTALLINE_SOUL);

                        // SOUL ARMOR
                        output.accept(ModItems.SOUL_HELMET);
                        output.accept(ModItems.SOUL_CHESTPLATE);
                        output.accept(ModItems.SOUL_LEGGINGS);
                        output.accept(ModItems.SOUL_BOOTS);

                        // MOB EGGS
                        output.accept(ModItems.SLIG_SPAWN_EGG);
                        output.accept(ModItems.SOUL_WRAITH_SPAWN_EGG);
                        output.accept(ModItems.MOTE_SPAWN_EGG);
                        output.accept(ModItems.SOUL_WISP_SPAWN_EGG);
                        output.accept(ModItems.GRAVEKEEPER_SPAWN_EGG);
                        output.accept(ModItems.SOULMONGER_SPAWN_EGG);
                        output.accept(ModItems.REAPER_SPAWN_EGG);
                        output.accept(ModItems.SOUL_COLOSSUS_SPAWN_EGG);
                        output.accept(ModItems.WITHERWOOD_ANCIENT_SPAWN_EGG);
                        // This is the last entry, so anything accepted after it shows at the very
                        // end of the tab.
                        output.accept(ModItems.MIRE_SHADE_SPAWN_EGG);

                    }).build());

    // MAKES SURE IT REGISTERS
    public static void register(IEventBus eventbus) {
        // Call this once with the mod event bus during mod construction. If it is skipped, the tab
        // never registers and FUSION_TAB cannot be resolved.
        CREATIVE_MODE_TAB.register(eventbus);
    }
}
