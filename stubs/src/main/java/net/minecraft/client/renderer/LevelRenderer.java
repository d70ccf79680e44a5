// Stand-in for Minecraft's LevelRenderer: plain, enough to run this mod without the game.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class LevelRenderer {
    // Lighting is not rebuilt: every position reads as full sky light and no block light.
    public static int getLightColor(Level level, BlockPos pos) { return LightTexture.pack(0, 15); }
}
