// Stand-in for Minecraft's TallGrassBlock: plain, enough to run this mod without the game.
package net.minecraft.world.level.block;

public class TallGrassBlock extends BushBlock {
    public TallGrassBlock(Properties properties) { super(properties); }
}
