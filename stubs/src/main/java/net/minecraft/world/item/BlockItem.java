// Stand-in for Minecraft's BlockItem: plain, enough to run this mod without the game.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) { super(properties); this.block = block; BY_BLOCK.put(block, this); }
    public Block getBlock() { return block; }
    @Override public String getDescriptionId() { return block.getDescriptionId(); }

    // Places the block in front of the clicked face, as the game does.
    @Override public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        if (!place.canPlace()) return InteractionResult.FAIL;
        // The game asks the block for a placement state; this stub always uses the default.
        BlockState state = block.defaultBlockState();
        if (context.getLevel().isClientSide) return InteractionResult.SUCCESS;
        context.getLevel().setBlock(place.getClickedPos(), state, Block.UPDATE_ALL);
        block.setPlacedBy(context.getLevel(), place.getClickedPos(), state, context.getPlayer(), context.getItemInHand());
        context.getItemInHand().consume(1, context.getPlayer());
        return InteractionResult.CONSUME;
    }
}
