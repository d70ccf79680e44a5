package net.galsatia.soulreaper.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.item.custom.HollowKeyItem;

/**
 * A worn-down Soul Vein. Inside the Hollow it slowly regrows into a living
 * Soul Vein on random ticks.
 */
public class DepletedSoulVeinBlock extends Block {
    // 1-in-22 chance per random tick to regrow.
    private static final int REGEN_INVERSE_CHANCE = 22;

    public DepletedSoulVeinBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void randomTick(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom) {
        // Only server-side random ticks reach here, and nothing happens outside the Hollow. With
        // an inverse chance of 22, each random tick regrows the vein with probability 1/22, about
        // 4.5%.
        if (pLevel.dimension().equals(HollowKeyItem.THE_HOLLOW)
                && pRandom.nextInt(REGEN_INVERSE_CHANCE) == 0) {
            pLevel.setBlockAndUpdate(pPos, ModBlocks.SOUL_VEIN.get().defaultBlockState());
        }
    }
}
