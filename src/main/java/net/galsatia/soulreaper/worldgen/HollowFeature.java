/*
 * Places one of three random surface decorations at the origin: a bone spire topped by a soul
 * crystal, a scatter of soul crystals, or a ring of soul soil with soul fire. Placement happens
 * only when the block under the origin is solid, and place chooses the shape with equal odds.
 * Every block write goes through put, which uses a single update flag.
 */
package net.galsatia.soulreaper.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.galsatia.soulreaper.block.ModBlocks;

/**
 * Hollow-domain surface scatter: bone spires, soul crystals and soul pools.
 */
public class HollowFeature extends Feature<NoneFeatureConfiguration> {

    public HollowFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.level();
        RandomSource rng = ctx.random();
        BlockPos origin = ctx.origin();
        // A non-solid block underneath returns false, and no blocks are written.
        if (!level.getBlockState(origin.below()).isSolid()) {
            return false;
        }
        // nextInt(3) yields 0, 1 or 2, so each shape has a one-in-three chance.
        int kind = rng.nextInt(3);
        if (kind == 0) {
            boneSpire(level, rng, origin);
        } else if (kind == 1) {
            crystalClump(level, rng, origin);
        } else {
            soulPool(level, rng, origin);
        }
        return true;
    }

    private void boneSpire(WorldGenLevel level, RandomSource rng, BlockPos base) {
        // The height is 6 to 14 bone blocks, and the crystal sits on top, so a spire with height 6
        // reaches 7 blocks above base.
        int height = 6 + rng.nextInt(9);
        BlockState bone = Blocks.BONE_BLOCK.defaultBlockState();
        BlockState soulstone = ModBlocks.SOULSTONE.get().defaultBlockState();
        for (int y = 0; y < height; y++) {
            put(level, base.above(y), bone);
            // Soulstone may appear beside each of the two lowest bone blocks, with a separate coin
            // flip for each of the four horizontal sides.
            if (y < 2) {
                for (Direction d : Direction.Plane.HORIZONTAL) {
                    if (rng.nextBoolean()) {
                        put(level, base.above(y).relative(d), soulstone);
                    }
                }
            }
            // This covers only the top two bone layers; for height 6, that means y = 4 and y = 5.
            if (y > height - 3 && rng.nextBoolean()) {
                Direction d = Direction.Plane.HORIZONTAL.getRandomDirection(rng);
                put(level, base.above(y).relative(d), bone);
            }
        }
        BlockState crystal = ModBlocks.SOUL_CRYSTAL.get()
                .defaultBlockState().setValue(AmethystClusterBlock.FACING, Direction.UP);
        put(level, base.above(height), crystal);
    }

    private void crystalClump(WorldGenLevel level, RandomSource rng, BlockPos base) {
        // The limit 4 + rng.nextInt(4) is drawn again on each loop check, so the number of passes
        // is not fixed beforehand.
        for (int i = 0; i < 4 + rng.nextInt(4); i++) {
            // The x and z offsets each fall in -2..2, giving a 5x5 area at the base's own height.
            BlockPos p = base.offset(rng.nextInt(5) - 2, 0, rng.nextInt(5) - 2);
            if (level.getBlockState(p).isAir() && level.getBlockState(p.below()).isSolid()) {
                put(level, p, ModBlocks.SOUL_CRYSTAL.get().defaultBlockState()
                        .setValue(AmethystClusterBlock.FACING, Direction.UP));
            }
            // This coin flip does not depend on the air/solid check above it.
            if (rng.nextBoolean()) {
                put(level, p.below(), ModBlocks.SOULSTONE.get().defaultBlockState());
            }
        }
    }

    static void soulPool(WorldGenLevel level, RandomSource rng, BlockPos base) {
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // The check drops only the four corners of the 5x5 square, such as (2,2) where 8 >
                // 5, while (2,1) at 5 stays, leaving 21 cells.
                if (dx * dx + dz * dz > 5) {
                    continue;
                }
                // The soil replaces the layer one block below base.
                BlockPos p = base.offset(dx, -1, dz);
                put(level, p, Blocks.SOUL_SOIL.defaultBlockState());
                // Each soil cell gets soul fire above it with a one-in-three chance.
                if (rng.nextInt(3) == 0) {
                    put(level, p.above(), Blocks.SOUL_FIRE.defaultBlockState());
                }
            }
        }
    }

    private static void put(WorldGenLevel level, BlockPos pos, BlockState state) {
        // Flag 2 sends the change to clients without notifying neighbouring blocks.
        level.setBlock(pos, state, 2);
    }
}
