package net.galsatia.soulreaper.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelSimulatedReader;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.galsatia.soulreaper.block.ModBlocks;

/**
 * Gnarled hollow-domain tree: a leaning trunk rising out of dirt into a lumpy,
 * irregular canopy of Hollow Leaves.
 */
public class HollowTreeFeature extends Feature<NoneFeatureConfiguration> {

    public HollowTreeFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.level();
        RandomSource rng = ctx.random();
        BlockPos base = ctx.origin();
        // Needs a dirt-tagged block below and free space at the base, or nothing is placed.
        if (!level.getBlockState(base.below()).is(BlockTags.DIRT) || !isAir(level, base)) {
            return false;
        }
        BlockState logY = ModBlocks.HOLLOW_LOG.get().defaultBlockState()
                .setValue(RotatedPillarBlock.AXIS, Direction.Axis.Y);
        // Distance 1 keeps the canopy from decaying while the tree stands; the game counts it again
        // when a neighbour changes, so the leaves still fall once the trunk is felled.
        BlockState leaves = ModBlocks.HOLLOW_LEAVES.get().defaultBlockState()
                .setValue(BlockStateProperties.PERSISTENT, false).setValue(BlockStateProperties.DISTANCE, 1);
        int height = 4 + rng.nextInt(4); // 4..7
        // Lean is -1, 0 or 1 and shifts the trunk along x only.
        int lean = rng.nextInt(3) - 1;
        BlockPos top = base;
        for (int i = 0; i < height; i++) {
            // The x offset is round(lean * i / height); with height 4 and lean 1 it is 0, 0, 1, 1,
            // so the top of the trunk shifts one block.
            BlockPos p = base.offset(Math.round(lean * (i / (float) height)), i, 0);
            setBlock(level, p, logY);
            top = p;
            // occasional side branch just below the top of the trunk
            if (i == height - 2 && rng.nextBoolean()) {
                Direction d = Direction.Plane.HORIZONTAL.getRandomDirection(rng);
                // The branch log's axis follows its direction so it lies sideways, and a vertical
                // log is put on top of it.
                setBlock(level, p.relative(d), ModBlocks.HOLLOW_LOG.get().defaultBlockState()
                        .setValue(RotatedPillarBlock.AXIS, d.getAxis()));
                setBlock(level, p.relative(d).above(), logY);
            }
        }
        // lumpy canopy: ball with a randomly jittered radius, centred one block above the apex
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -2; dz <= 2; dz++) {
                    // The radius squared limit is rerolled for every cell, 5 to 7, which gives the
                    // canopy its uneven edge.
                    if (dx * dx + dy * dy + dz * dz <= 5 + rng.nextInt(3)) {
                        BlockPos p = top.offset(dx, dy + 1, dz);
                        // Only air is replaced, so leaves never overwrite the trunk or branch
                        // logs.
                        if (isAir(level, p)) {
                            setBlock(level, p, leaves);
                        }
                    }
                }
            }
        }
        return true;
    }

    private static boolean isAir(LevelSimulatedReader level, BlockPos pos) {
        // Cave air is checked separately as well as by isAir.
        return level.isStateAtPosition(pos,
                s -> s.isAir() || s.is(Blocks.CAVE_AIR));
    }
}
