// Stand-in for Minecraft's NoiseColumn: plain, enough to run this mod without the game.
package net.minecraft.world.level;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.BlockColumn;

public final class NoiseColumn implements BlockColumn {
    private final int minY;
    private final BlockState[] column;

    public NoiseColumn(int minY, BlockState[] column) { this.minY = minY; this.column = column; }
    /**
     * Out-of-range reads give air here, as in the game.
     */
    @Override public BlockState getBlock(int y) { int i = y - minY; return i < 0 || i >= column.length ? Blocks.AIR.defaultBlockState() : column[i]; }
    /**
     * Writes, unlike the game's, which throws UnsupportedOperationException.
     */
    @Override public void setBlock(int y, BlockState state) { int i = y - minY; if (i >= 0 && i < column.length) column[i] = state; }
}
