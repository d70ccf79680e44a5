/*
 * Writes blockstate, block model and item model files for the ore and soulstone families and the
 * soul glass. Plain cubes use one texture on every face, and the slab, stairs and wall reuse the
 * bricks texture. The pillar, slab, stairs and glass items point at block models by path through
 * getExistingFile. Each of those calls must stay after the call that generates that model, or the
 * existence check fails.
 */
package net.galsatia.soulreaper.datagen;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.galsatia.soulreaper.block.ModBlocks;

public class ModBlockStateProvider extends BlockStateProvider {
    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        // "soulreaper" is the namespace that modLoc and blockTexture paths resolve in.
        super(output, "soulreaper", exFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {

        // ---- ore family ----
        simpleBlockWithItem(ModBlocks.HOLLOW_STEEL_ORE.get(),
                cubeAll(ModBlocks.HOLLOW_STEEL_ORE.get()));
        simpleBlockWithItem(ModBlocks.HOLLOW_STEEL_BLOCK.get(),
                cubeAll(ModBlocks.HOLLOW_STEEL_BLOCK.get()));
        simpleBlockWithItem(ModBlocks.RAW_HOLLOW_STEEL_BLOCK.get(),
                cubeAll(ModBlocks.RAW_HOLLOW_STEEL_BLOCK.get()));

        // ---- soulstone family ----
        simpleBlockWithItem(ModBlocks.SOULSTONE_BRICKS.get(),
                cubeAll(ModBlocks.SOULSTONE_BRICKS.get()));
        simpleBlockWithItem(ModBlocks.CHISELED_SOULSTONE.get(),
                cubeAll(ModBlocks.CHISELED_SOULSTONE.get()));
        simpleBlockWithItem(ModBlocks.SOUL_LAMP.get(),
                cubeAll(ModBlocks.SOUL_LAMP.get()));

        // pillar: side texture + own end texture, rotates with axis
        ResourceLocation brickSide = blockTexture(ModBlocks.SOULSTONE_BRICKS.get());
        // The cast only works while SOULSTONE_PILLAR is registered as a RotatedPillarBlock.
        axisBlock((RotatedPillarBlock) ModBlocks.SOULSTONE_PILLAR.get(),
                modLoc("block/soulstone_pillar"), modLoc("block/soulstone_pillar_top"));
        // axisBlock wrote block/soulstone_pillar just above, which is why this lookup finds it.
        simpleBlockItem(ModBlocks.SOULSTONE_PILLAR.get(),
                models().getExistingFile(modLoc("block/soulstone_pillar")));

        // slab: bottom/top/double from the brick texture
        slabBlock(ModBlocks.SOULSTONE_BRICK_SLAB.get(), modLoc("block/soulstone_bricks"), brickSide);
        simpleBlockItem(ModBlocks.SOULSTONE_BRICK_SLAB.get(),
                models().getExistingFile(modLoc("block/soulstone_brick_slab")));

        // stairsBlock writes soulstone_brick_stairs along with its inner and outer corner models.
        // The item uses the straight one.
        stairsBlock(ModBlocks.SOULSTONE_BRICK_STAIRS.get(), brickSide);
        simpleBlockItem(ModBlocks.SOULSTONE_BRICK_STAIRS.get(),
                models().getExistingFile(modLoc("block/soulstone_brick_stairs")));

        wallBlock(ModBlocks.SOULSTONE_BRICK_WALL.get(), brickSide);
        // Walls have no single block model to reuse for the item, so a separate inventory model is
        // written under the item path.
        itemModels().wallInventory("soulstone_brick_wall", brickSide);

        // ---- soul glass: translucent cube, needs the translucent layer so it
        //      doesn't render as opaque ----
        simpleBlock(ModBlocks.SOUL_GLASS.get(),
                models().cubeAll("soul_glass", blockTexture(ModBlocks.SOUL_GLASS.get()))
                        .renderType("translucent"));
        simpleBlockItem(ModBlocks.SOUL_GLASS.get(),
                models().getExistingFile(modLoc("block/soul_glass")));
    }
}
