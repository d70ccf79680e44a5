// Stand-in for Minecraft's LevelReader: plain, enough to run this mod without the game.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    boolean isClientSide();
    int getRawBrightness(BlockPos pos, int skyDarken);
}
