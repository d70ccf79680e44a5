/*
 * Declares what each mod block drops when broken, for the data generator. Most blocks drop
 * themselves. Ore, crystal, vein, leaves, ash grass, slab and glass use the superclass's table
 * helpers, and the grave and the depleted vein drop nothing. getKnownBlocks hands over every entry
 * of ModBlocks.BLOCKS. The superclass checks that list against the tables added in generate, so a
 * registered block left without a table here makes generation fail.
 */
package net.galsatia.soulreaper.datagen;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.item.ModItems;

public class ModBlockLootTableProvider extends BlockLootSubProvider {
    protected ModBlockLootTableProvider(HolderLookup.Provider registries) {
        // BlockLootSubProvider takes the enabled feature flags
        super(Set.of(), FeatureFlags.REGISTRY.allFlags(), registries);
    }

    @Override
    protected void generate() {

        // ---- simple self-drop blocks ----
        dropSelf(ModBlocks.FUSION_ALTAR.get());
        dropSelf(ModBlocks.THRONG_PC.get());
        dropSelf(ModBlocks.SOUL_FORGE.get());
        dropSelf(ModBlocks.SOUL_ESSENCE_BLOCK.get());
        dropSelf(ModBlocks.SOUL_CRUCIBLE.get());
        dropSelf(ModBlocks.SOUL_PEDESTAL.get());
        dropSelf(ModBlocks.SOUL_PYLON.get());
        dropSelf(ModBlocks.SOUL_HARVESTER.get());
        dropSelf(ModBlocks.SOULSTONE.get());

        // ---- ore: drops raw item with fortune ----
        add(ModBlocks.HOLLOW_STEEL_ORE.get(),
                block -> createOreDrop(block, ModItems.RAW_HOLLOW_STEEL.get()));

        // Storage blocks drop themselves, unlike the ore above, which gives the raw item scaled by
        // Fortune, or the ore block itself with Silk Touch.
        dropSelf(ModBlocks.HOLLOW_STEEL_BLOCK.get());
        dropSelf(ModBlocks.RAW_HOLLOW_STEEL_BLOCK.get());

        // ---- soul crystal: soul_essence (1-2) with silk touch -> itself ----
        add(ModBlocks.SOUL_CRYSTAL.get(),
                block -> createSingleItemTableWithSilkTouch(block, ModItems.SOUL_ESSENCE.get(),
                        UniformGenerator.between(1.0F, 2.0F)));

        // ---- environment / building ----
        dropSelf(ModBlocks.HOLLOW_STONE.get());
        dropSelf(ModBlocks.ASHEN_DIRT.get());
        dropSelf(ModBlocks.ASHEN_TURF.get());
        dropSelf(ModBlocks.WITHERGRASS_BLOCK.get());
        dropSelf(ModBlocks.HOLLOW_LOG.get());
        dropSelf(ModBlocks.HOLLOW_PLANKS.get());
        dropSelf(ModBlocks.HOLLOW_SAPLING.get());
        // Saplings and flowers are plain self-drops here, with no shears or Silk Touch condition.
        dropSelf(ModBlocks.WITHER_BLOOM.get());

        // leaves: sticks or sapling
        add(ModBlocks.HOLLOW_LEAVES.get(),
                block -> createLeavesDrops(block, ModBlocks.HOLLOW_SAPLING.get(), NORMAL_LEAVES_SAPLING_CHANCES));

        // ash grass like tallgrass: sheared drops only
        add(ModBlocks.ASH_GRASS.get(), block -> createShearsOnlyDrop(block));

        // soul grave: no drops
        add(ModBlocks.SOUL_GRAVE.get(), noDrop());

        // soul vein: 2-4 soul essence
        add(ModBlocks.SOUL_VEIN.get(),
                block -> createSingleItemTableWithSilkTouch(block, ModItems.SOUL_ESSENCE.get(),
                        UniformGenerator.between(2.0F, 4.0F)));

        // depleted soul vein: no drops
        add(ModBlocks.DEPLETED_SOUL_VEIN.get(), noDrop());

        // These drop themselves, even though the vein and crystal blocks of the same family need
        // Silk Touch for that.
        dropSelf(ModBlocks.SOULSTONE_BRICKS.get());
        dropSelf(ModBlocks.CHISELED_SOULSTONE.get());
        dropSelf(ModBlocks.SOULSTONE_PILLAR.get());
        dropSelf(ModBlocks.SOULSTONE_BRICK_STAIRS.get());
        dropSelf(ModBlocks.SOULSTONE_BRICK_WALL.get());
        dropSelf(ModBlocks.SOUL_LAMP.get());

        // The slab helper drops two slabs when a double slab is broken and one otherwise.
        add(ModBlocks.SOULSTONE_BRICK_SLAB.get(),
                this::createSlabItemTable);

        // soul glass: drops itself
        add(ModBlocks.SOUL_GLASS.get(),
                block -> createSingleItemTableWithSilkTouch(block, block));
    }

    @Override
    protected Iterable<Block> getKnownBlocks() {
        // Unwraps each deferred holder into its Block, so the known list covers every registered
        // block, including any added later.
        return ModBlocks.BLOCKS.getEntries().stream()
                .map(Holder::value)::iterator;
    }
}
