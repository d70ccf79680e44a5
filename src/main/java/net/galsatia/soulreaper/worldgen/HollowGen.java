package net.galsatia.soulreaper.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.BlockColumn;

/**
 * Shared geometry helpers for anchoring generated structures: cavern floor probes,
 * downward ground fill and cleared spawn pads.
 */
public final class HollowGen {

    /** Y to start scanning from when probing a surface. */
    public static final int SCAN_TOP = 112;
    /** Free blocks required above an anchor floor. */
    private static final int HEADROOM = 3;
    /** Solid blocks required under an anchor floor. */
    private static final int FOOTING = 3;

    private HollowGen() {}

    /**
     * y of an air block inside a cavern. Scans from {@code startY} downward for an air block
     * with {@code HEADROOM} air blocks above it and {@code FOOTING} non-air blocks under it,
     * stopping before {@code minY + HEADROOM + FOOTING - 1}. Returns {@link Integer#MIN_VALUE}
     * if no usable cavern is found.
     */
    public static int cavernFloor(BlockGetter level, int x, int z, int startY, int minY) {
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        // The loop stops above minY + 5, so the lowest footing block it reads is minY + 3 and
        // nothing at or below minY + 2 is read.
        for (int y = startY; y > minY + HEADROOM + FOOTING - 1; y--) {
            m.set(x, y, z);
            if (!level.getBlockState(m).isAir()) {
                continue;
            }
            boolean pocket = true;
            // The check stops at the first non-air block above, so a low ceiling fails early.
            for (int k = 1; k <= HEADROOM && pocket; k++) {
                m.set(x, y + k, z);
                if (!level.getBlockState(m).isAir()) {
                    pocket = false;
                }
            }
            if (!pocket) {
                continue;
            }
            boolean supported = true;
            for (int k = 1; k <= FOOTING && supported; k++) {
                m.set(x, y - k, z);
                // Any air in the three blocks below rejects the spot, even when the first block is
                // solid.
                if (level.getBlockState(m).isAir()) {
                    supported = false;
                }
            }
            if (supported) {
                return y;
            }
        }
        // Integer.MIN_VALUE means no floor, so callers must check for it before using the value as
        // a y.
        return Integer.MIN_VALUE;
    }

    /**
     * Column overload of {@link #cavernFloor(BlockGetter, int, int, int, int)} with the same scan.
     */
    public static int cavernFloor(BlockColumn column, int startY, int minY) {
        // Same bounds and checks as the BlockGetter version; change both together.
        for (int y = startY; y > minY + HEADROOM + FOOTING - 1; y--) {
            if (!column.getBlock(y).isAir()) {
                continue;
            }
            boolean pocket = true;
            for (int k = 1; k <= HEADROOM && pocket; k++) {
                if (!column.getBlock(y + k).isAir()) {
                    pocket = false;
                }
            }
            if (!pocket) {
                continue;
            }
            boolean supported = true;
            for (int k = 1; k <= FOOTING && supported; k++) {
                if (column.getBlock(y - k).isAir()) {
                    supported = false;
                }
            }
            if (supported) {
                return y;
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Fill with {@code fill} from below {@code from} straight down until a motion-blocking
     * block is met, capped at {@code maxDepth}.
     */
    public static void groundFill(WorldGenLevel level, BlockPos from, int maxDepth, BlockState fill) {
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos().set(from);
        // At most maxDepth blocks are filled, and none when maxDepth is zero or less.
        for (int d = 0; d < maxDepth; d++) {
            m.move(0, -1, 0);
            BlockState s = level.getBlockState(m);
            // Blocks that do not block motion, such as air, water or plants, get overwritten by
            // the fill.
            if (s.blocksMotion()) {
                return; // hit real ground
            }
            level.setBlock(m, fill, 2);
        }
    }

    /** Carve a flat square clearing of {@code radius} with {@code floor} under it and {@code height} air above. */
    public static void clearSpawnPad(WorldGenLevel level, BlockPos foot, int radius, int height,
                                     BlockState floor) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // The floor layer covers the whole square, so the pad is (2 * radius + 1) squared
                // blocks wide.
                level.setBlock(foot.offset(dx, -1, dz), floor, 2);
                for (int dy = 0; dy < height; dy++) {
                    // Cave air is used instead of plain air; with height zero only the floor is
                    // laid.
                    level.setBlock(foot.offset(dx, dy, dz), Blocks.CAVE_AIR.defaultBlockState(), 2);
                }
            }
        }
    }
}
