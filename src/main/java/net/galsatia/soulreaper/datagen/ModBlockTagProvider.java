/*
 * Puts mod blocks into vanilla and mod block tags, which the game reads to pick the fastest tool,
 * the lowest tool tier, and block groups such as dirt, logs, leaves and flowers. A block can sit
 * in several tags at once, for example a mining tag and a tier tag. The final section builds the
 * mod's soul tool tier tags on top of the vanilla diamond tier tags.
 */
package net.galsatia.soulreaper.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.util.ModTags;

import org.jetbrains.annotations.Nullable;

public class ModBlockTagProvider extends BlockTagsProvider {
    public ModBlockTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
        // Tag files go under the soulreaper namespace. The helper may be null, as its annotation
        // allows.
        super(output, lookupProvider, "soulreaper", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // blocks mineable with a pickaxe
        tag(BlockTags.MINEABLE_WITH_PICKAXE)
                .add(ModBlocks.FUSION_ALTAR.get())
                .add(ModBlocks.SOUL_FORGE.get())
                .add(ModBlocks.SOUL_ESSENCE_BLOCK.get())
                .add(ModBlocks.SOUL_CRUCIBLE.get())
                .add(ModBlocks.SOUL_PEDESTAL.get())
                .add(ModBlocks.SOUL_PYLON.get())
                .add(ModBlocks.SOUL_GRAVE.get())
                .add(ModBlocks.SOUL_HARVESTER.get())
                .add(ModBlocks.SOULSTONE.get())
                .add(ModBlocks.HOLLOW_STEEL_ORE.get())
                .add(ModBlocks.HOLLOW_STEEL_BLOCK.get())
                .add(ModBlocks.RAW_HOLLOW_STEEL_BLOCK.get())
                .add(ModBlocks.SOUL_CRYSTAL.get())
                .add(ModBlocks.HOLLOW_STONE.get())
                .add(ModBlocks.SOUL_VEIN.get())
                .add(ModBlocks.DEPLETED_SOUL_VEIN.get())
                .add(ModBlocks.SOULSTONE_BRICKS.get())
                .add(ModBlocks.CHISELED_SOULSTONE.get())
                .add(ModBlocks.SOULSTONE_PILLAR.get())
                .add(ModBlocks.SOULSTONE_BRICK_SLAB.get())
                .add(ModBlocks.SOULSTONE_BRICK_STAIRS.get())
                .add(ModBlocks.SOULSTONE_BRICK_WALL.get())
                .add(ModBlocks.SOUL_LAMP.get())
                .add(ModBlocks.SOUL_GLASS.get());

        // shape blocks
        tag(BlockTags.SLABS).add(ModBlocks.SOULSTONE_BRICK_SLAB.get());
        // Joining the vanilla shape tags lets vanilla code that checks these tags treat the blocks
        // like vanilla slabs, stairs and walls.
        tag(BlockTags.STAIRS).add(ModBlocks.SOULSTONE_BRICK_STAIRS.get());
        tag(BlockTags.WALLS).add(ModBlocks.SOULSTONE_BRICK_WALL.get());

        // impermeable like vanilla glass
        tag(BlockTags.IMPERMEABLE).add(ModBlocks.SOUL_GLASS.get());
        // Dirt-like blocks get the shovel as their effective tool. They are left out of the iron
        // tier, so any shovel counts.
        tag(BlockTags.MINEABLE_WITH_SHOVEL)
                .add(ModBlocks.ASHEN_DIRT.get())
                .add(ModBlocks.ASHEN_TURF.get())
                .add(ModBlocks.WITHERGRASS_BLOCK.get());
        tag(BlockTags.MINEABLE_WITH_AXE)
                .add(ModBlocks.HOLLOW_LOG.get())
                .add(ModBlocks.HOLLOW_PLANKS.get());
        // Lets vanilla logic that tests BlockTags.DIRT accept these three blocks as dirt.
        tag(BlockTags.DIRT)
                .add(ModBlocks.ASHEN_DIRT.get())
                .add(ModBlocks.ASHEN_TURF.get())
                .add(ModBlocks.WITHERGRASS_BLOCK.get());
        tag(BlockTags.LOGS).add(ModBlocks.HOLLOW_LOG.get());
        // LOGS_THAT_BURN is kept apart from LOGS because vanilla leaves fireproof stems out of it.
        // The hollow log is added to both.
        tag(BlockTags.LOGS_THAT_BURN).add(ModBlocks.HOLLOW_LOG.get());
        tag(BlockTags.PLANKS).add(ModBlocks.HOLLOW_PLANKS.get());
        tag(BlockTags.LEAVES).add(ModBlocks.HOLLOW_LEAVES.get());
        tag(BlockTags.SAPLINGS).add(ModBlocks.HOLLOW_SAPLING.get());
        tag(BlockTags.FLOWERS).add(ModBlocks.WITHER_BLOOM.get());
        // Added to SMALL_FLOWERS as well as FLOWERS, so checks against either tag match.
        tag(BlockTags.SMALL_FLOWERS).add(ModBlocks.WITHER_BLOOM.get());
        // blocks that need an iron tool to harvest
        tag(BlockTags.NEEDS_IRON_TOOL)
                .add(ModBlocks.FUSION_ALTAR.get())
                .add(ModBlocks.SOUL_FORGE.get())
                .add(ModBlocks.SOUL_ESSENCE_BLOCK.get())
                .add(ModBlocks.SOUL_CRUCIBLE.get())
                .add(ModBlocks.SOUL_PEDESTAL.get())
                .add(ModBlocks.SOUL_PYLON.get())
                .add(ModBlocks.SOUL_HARVESTER.get())
                .add(ModBlocks.SOULSTONE.get())
                .add(ModBlocks.HOLLOW_STEEL_ORE.get())
                .add(ModBlocks.HOLLOW_STEEL_BLOCK.get())
                .add(ModBlocks.RAW_HOLLOW_STEEL_BLOCK.get())
                .add(ModBlocks.SOUL_VEIN.get())
                .add(ModBlocks.DEPLETED_SOUL_VEIN.get())
                .add(ModBlocks.SOULSTONE_BRICKS.get())
                .add(ModBlocks.CHISELED_SOULSTONE.get())
                .add(ModBlocks.SOULSTONE_PILLAR.get())
                .add(ModBlocks.SOULSTONE_BRICK_SLAB.get())
                .add(ModBlocks.SOULSTONE_BRICK_STAIRS.get())
                .add(ModBlocks.SOULSTONE_BRICK_WALL.get());

        // ---- soul tool tier: built on the diamond tier tags ----
        tag(ModTags.Blocks.NEEDS_SOUL_TOOL)
                .addTag(BlockTags.NEEDS_DIAMOND_TOOL);
        // Starts from what diamond tools can't mine, then removes NEEDS_SOUL_TOOL. For example, a
        // block in NEEDS_DIAMOND_TOOL falls into NEEDS_SOUL_TOOL through the tag above and so is
        // never incorrect for the soul tier.
        tag(ModTags.Blocks.INCORRECT_FOR_SOUL_TOOL)
                .addTag(BlockTags.INCORRECT_FOR_DIAMOND_TOOL)
                .remove(ModTags.Blocks.NEEDS_SOUL_TOOL);
    }
}
