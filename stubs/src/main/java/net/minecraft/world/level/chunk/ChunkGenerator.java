// Stand-in for Minecraft's ChunkGenerator: plain, enough to run this mod without the game.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.RandomState;

// Terrain is not generated: the "base" terrain is whatever blocks the level already holds.
public class ChunkGenerator {
    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState randomState) {
        BlockState[] column = new BlockState[height.getHeight()];
        for (int i = 0; i < column.length; i++)
            column[i] = height instanceof BlockGetter level ? level.getBlockState(new BlockPos(x, height.getMinBuildHeight() + i, z)) : Blocks.AIR.defaultBlockState();
        return new NoiseColumn(height.getMinBuildHeight(), column);
    }
}
