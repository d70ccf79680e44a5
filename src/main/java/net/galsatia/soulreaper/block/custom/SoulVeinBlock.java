package net.galsatia.soulreaper.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.galsatia.soulreaper.block.ModBlocks;

import org.jetbrains.annotations.Nullable;

/**
 * A living Soul Vein. Mining it yields Soul Essence (its loot table) and leaves a
 * {@link DepletedSoulVeinBlock} behind, which regrows into a vein inside the Hollow.
 */
public class SoulVeinBlock extends Block {

    public SoulVeinBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state,
            @Nullable BlockEntity blockEntity, ItemStack tool) {
        // Super rolls the loot from the vein's state before that state is replaced. The vein's own
        // drops therefore still apply.
        super.playerDestroy(level, player, pos, state, blockEntity, tool);
        // Only a vein mined by a player wears down; creative breaking skips this and just removes it.
        level.setBlockAndUpdate(pos, ModBlocks.DEPLETED_SOUL_VEIN.get().defaultBlockState());
    }
}
