// Stand-in for Minecraft's BlockColumn: plain, enough to run this mod without the game.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.block.state.BlockState;

public interface BlockColumn {
    BlockState getBlock(int y);
    void setBlock(int y, BlockState state);
}
