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
 * Crystal Mire geode: a hollow ball of soulstone lined with soul glass, its inner walls
 * bristling with Soul Crystals and veined with Soul Veins.
 */
public class CrystalGeodeFeature extends Feature<NoneFeatureConfiguration> {

    public CrystalGeodeFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.level();
        RandomSource rng = ctx.random();
        BlockPos centre = ctx.origin();
        // Radius is 3 to 5; the shell is the outermost layer, the glass lining the one inside it.
        int r = 3 + rng.nextInt(3);
        BlockState shell = ModBlocks.SOULSTONE.get().defaultBlockState();
        BlockState lining = ModBlocks.SOUL_GLASS.get().defaultBlockState();
        BlockState vein = ModBlocks.SOUL_VEIN.get().defaultBlockState();
        BlockState air = Blocks.CAVE_AIR.defaultBlockState();

        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Each cell is placed by its distance from the centre. The shell holds
                    // distances in (r-1, r], the lining (r-2, r-1] and the hollow up to r-2. With
                    // r=3 that hollow is the 7 cells within 1.
                    double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    if (d > r) continue;
                    // Every cell in the ball is overwritten, whatever stood there.
                    BlockPos p = centre.offset(dx, dy, dz);
                    // Outer layer soulstone (one in eight a Soul Vein), then glass, then the hollow.
                    if (d > r - 1) put(level, p, rng.nextInt(8) == 0 ? vein : shell);
                    else if (d > r - 2) put(level, p, lining);
                    else put(level, p, air);
                }
            }
        }

        // Crystals grow from the lining into the hollow: each try picks a hollow cell and a
        // direction, and a crystal is set only where the cell next to it is lining.
        for (int i = 0; i < 10 + r * 4; i++) {
            // Each axis falls in -(r-2) to r-2. With r=3, nextInt(3)-1 gives -1 to 1, the cube
            // around the hollow.
            BlockPos p = centre.offset(rng.nextInt(2 * r - 3) - (r - 2), rng.nextInt(2 * r - 3) - (r - 2),
                    rng.nextInt(2 * r - 3) - (r - 2));
            Direction d = Direction.values()[rng.nextInt(6)];
            // The crystal faces away from the wall it grows on.
            if (level.getBlockState(p).isAir() && level.getBlockState(p.relative(d.getOpposite())).is(ModBlocks.SOUL_GLASS.get())) {
                put(level, p, ModBlocks.SOUL_CRYSTAL.get().defaultBlockState().setValue(AmethystClusterBlock.FACING, d));
            }
        }
        return true;
    }

    // Flag 2 sends the change to clients without a neighbour block update.
    private static void put(WorldGenLevel level, BlockPos pos, BlockState state) {
        level.setBlock(pos, state, 2);
    }
}
