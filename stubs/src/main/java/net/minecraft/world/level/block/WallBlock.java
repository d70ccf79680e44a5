// Stand-in for Minecraft's WallBlock: plain, enough to run this mod without the game.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class WallBlock extends Block {
    public static final BooleanProperty UP = BlockStateProperties.UP;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public WallBlock(Properties properties) { super(properties); registerDefaultState(defaultBlockState().setValue(UP, true).setValue(WATERLOGGED, false)); }
    /**
     * Only UP and WATERLOGGED; the game's wall also has four side-connection properties.
     */
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(UP, WATERLOGGED); }
}
