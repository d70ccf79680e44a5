package net.galsatia.soulreaper.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.block.entity.SoulGraveBlockEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Soul Grave, placed where a player died (see ModEvents). Using it hands the sealed items back to
 * a player with access and removes the grave; breaking it spills them instead. Who has access is
 * {@link #canAccess}.
 */
public class SoulGrave extends Block implements EntityBlock {

    public SoulGrave(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pPos, BlockState pState) {
        return new SoulGraveBlockEntity(pPos, pState);
    }

    /**
     * Anyone while {@code Config.soulGraveOwnerOnly} is off; otherwise the owner or an operator.
     */
    public static boolean canAccess(SoulGraveBlockEntity grave, Player player) {
        // Permission level 2 covers operators. A grave with no owner passes isOwner for every
        // player.
        return !Config.soulGraveOwnerOnly || grave.isOwner(player) || player.hasPermissions(2);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer,
            BlockHitResult pHitResult) {
        if (!pLevel.isClientSide() && pLevel.getBlockEntity(pPos) instanceof SoulGraveBlockEntity grave) {
            // A refused player gets an action-bar message. CONSUME ends the use here and leaves
            // the grave untouched.
            if (!canAccess(grave, pPlayer)) {
                pPlayer.displayClientMessage(Component.translatable("message.soulreaper.soul_grave.not_yours",
                        grave.getOwnerName()), true);
                return InteractionResult.CONSUME;
            }
            // Whatever does not fit in the inventory drops at the player.
            for (ItemStack stack : grave.takeItems()) {
                if (!pPlayer.getInventory().add(stack)) {
                    pPlayer.drop(stack, false);
                }
            }
            pLevel.removeBlock(pPos, false);
            // A null player sends the sound to everyone nearby, including the user.
            pLevel.playSound(null, pPos, SoundEvents.SOUL_ESCAPE.value(), SoundSource.BLOCKS, 1.0f, 1.0f);
        }
        return InteractionResult.sidedSuccess(pLevel.isClientSide());
    }

    @Override
    protected void onRemove(BlockState pState, Level level, BlockPos pPos, BlockState pNewState, boolean pMovedByPiston) {
        // A grave broken rather than reclaimed spills what it still holds.
        if (!pState.is(pNewState.getBlock()) && level.getBlockEntity(pPos) instanceof SoulGraveBlockEntity grave) {
            for (ItemStack stack : grave.takeItems()) {
                // Each stack drops from the centre of the block.
                Containers.dropItemStack(level, pPos.getX() + 0.5, pPos.getY() + 0.5, pPos.getZ() + 0.5, stack);
            }
        }
        super.onRemove(pState, level, pPos, pNewState, pMovedByPiston);
    }
}
