package net.galsatia.soulreaper.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.galsatia.soulreaper.block.ModBlocks;

/**
 * A soul pool on its own, wider than the scatter's: a sunken basin of soul soil burning with
 * soul fire, rimmed with soulstone and fringed with ash grass and wither blooms.
 */
public class SoulPoolFeature extends Feature<NoneFeatureConfiguration> {

    public SoulPoolFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.level();
        RandomSource rng = ctx.random();
        BlockPos base = ctx.origin();
        // Like the scatter, nothing is placed unless the ground under the origin is solid.
        if (!level.getBlockState(base.below()).isSolid()) {
            return false;
        }
        // Basin radius 3 or 4; the rim is the ring just outside it.
        int r = 3 + rng.nextInt(2);
        BlockState soil = Blocks.SOUL_SOIL.defaultBlockState();
        BlockState rim = ModBlocks.SOULSTONE.get().defaultBlockState();
        for (int dx = -r - 1; dx <= r + 1; dx++) {
            for (int dz = -r - 1; dz <= r + 1; dz++) {
                int dsq = dx * dx + dz * dz;
                if (dsq > (r + 1) * (r + 1)) continue;
                BlockPos ground = base.offset(dx, -1, dz);
                if (dsq > r * r) {
                    // Rim ring: soulstone in the ground, with ash grass or a wither bloom above
                    // one time in three.
                    put(level, ground, rim);
                    if (rng.nextInt(3) == 0) {
                        put(level, ground.above(), rng.nextBoolean()
                                ? ModBlocks.ASH_GRASS.get().defaultBlockState()
                                : ModBlocks.WITHER_BLOOM.get().defaultBlockState());
                    }
                    continue;
                }
                // Basin: two layers of soul soil, the top one sunk a block below the ground, with
                // the air above cleared and soul fire on one cell in three.
                put(level, ground.below(), soil);
                put(level, ground, Blocks.CAVE_AIR.defaultBlockState());
                put(level, ground.below(2), soil);
                put(level, ground.above(), Blocks.CAVE_AIR.defaultBlockState());
                if (rng.nextInt(3) == 0) {
                    put(level, ground, Blocks.SOUL_FIRE.defaultBlockState());
                }
            }
        }
        return true;
    }

    private static void put(WorldGenLevel level, BlockPos pos, BlockState state) {
        // Flag 2 sends the change to clients without a neighbour block update.
        level.setBlock(pos, state, 2);
    }
}
