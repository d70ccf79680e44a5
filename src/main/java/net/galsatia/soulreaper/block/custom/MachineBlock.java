package net.galsatia.soulreaper.block.custom;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Shared body of the ticking machine blocks (forge, crucible, harvester): each places its own
 * block entity, ticks it on the server only, opens its menu on use when the block entity has one,
 * and drops its contents when the block is removed.
 */
abstract class MachineBlock<E extends BlockEntity> extends Block implements EntityBlock {

    /**
     * The type is read through the supplier on each use rather than stored directly, so
     * constructing the block never calls get().
     */
    private final Supplier<BlockEntityType<E>> type;
    private final BlockEntityTicker<E> ticker;
    /**
     * This hook receives the block entity only after onRemove has checked that it is this
     * machine's own type.
     */
    private final Consumer<E> dropContents;

    protected MachineBlock(BlockBehaviour.Properties properties, Supplier<BlockEntityType<E>> type,
            BlockEntityTicker<E> ticker, Consumer<E> dropContents) {
        super(properties);
        this.type = type;
        this.ticker = ticker;
        this.dropContents = dropContents;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pPos, BlockState pState) {
        return type.get().create(pPos, pState);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // Ticking is server-only, and only for this machine's own type, so the cast is safe.
        return pLevel.isClientSide() || pBlockEntityType != type.get() ? null : (BlockEntityTicker<T>) ticker;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer,
            BlockHitResult pHitResult) {
        // The position is sent with the menu so the client can find the same block entity. A block
        // entity that is not a MenuProvider still reports success, but no menu opens.
        if (!pLevel.isClientSide() && pLevel.getBlockEntity(pPos) instanceof MenuProvider menu) {
            pPlayer.openMenu(menu, pPos);
        }
        // On the client this returns SUCCESS, which swings the arm; on the server it returns
        // CONSUME.
        return InteractionResult.sidedSuccess(pLevel.isClientSide());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onRemove(BlockState pState, Level level, BlockPos pPos, BlockState pNewState, boolean pMovedByPiston) {
        // A state change to the same block keeps the contents.
        BlockEntity blockEntity = level.getBlockEntity(pPos);
        // The type check is what makes the unchecked cast below hold.
        if (!pState.is(pNewState.getBlock()) && blockEntity != null && blockEntity.getType() == type.get()) {
            dropContents.accept((E) blockEntity);
        }
        // Contents drop before super runs, while the block entity can still be read.
        super.onRemove(pState, level, pPos, pNewState, pMovedByPiston);
    }
}
