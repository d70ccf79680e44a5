// Stand-in for Minecraft's BushBlock: plain, enough to run this mod without the game.
package net.minecraft.world.level.block;

public class BushBlock extends Block {
    public BushBlock(Properties properties) { super(properties); }
}
