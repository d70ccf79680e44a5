// Stand-in for Minecraft's HalfTransparentBlock: plain, enough to run this mod without the game.
package net.minecraft.world.level.block;

public class HalfTransparentBlock extends Block {
    public HalfTransparentBlock(Properties properties) { super(properties); }
}
