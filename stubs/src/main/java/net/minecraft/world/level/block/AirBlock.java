// Stand-in for Minecraft's AirBlock: plain, enough to run this mod without the game.
package net.minecraft.world.level.block;

public class AirBlock extends Block {
    public AirBlock(Properties properties) { super(properties); }
}
