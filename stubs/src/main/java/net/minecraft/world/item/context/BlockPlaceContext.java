// Stand-in for Minecraft's BlockPlaceContext: plain, enough to run this mod without the game.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        BlockPos clicked = context.getClickedPos();
        // Only air counts as replaceable here; the game also replaces blocks such as tall grass.
        this.placePos = context.getLevel().getBlockState(clicked).isAir() ? clicked : clicked.relative(context.getClickedFace());
    }
    @Override public BlockPos getClickedPos() { return placePos; }
    public boolean canPlace() { return getLevel().getBlockState(placePos).isAir(); }
}
