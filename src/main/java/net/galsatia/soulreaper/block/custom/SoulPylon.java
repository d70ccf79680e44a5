/*
 * Soul Essence storage block that keeps its count in the ESSENCE block-state property. Using it
 * with essence adds one, and using it empty-handed removes one. Every change goes through
 * setAmount, which rewrites the state and updates neighbours so redstone reacts. Both direct power
 * and comparator output come from signalFor. Breaking the block drops whatever count the state
 * held.
 */
package net.galsatia.soulreaper.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.sound.ModSounds;

/**
 * Stores up to {@link #MAX_ESSENCE} Soul Essence and emits a redstone signal
 * matching the stored count, capped at 15.
 *
 * Right-click with Soul Essence to add one (plays the hum), right-click
 * empty-handed to take one back out. Breaking it drops the stored essence.
 */
public class SoulPylon extends Block {

    /**
     * The capacity of 16 is one more than the highest redstone level. Stored amounts of 15 and 16
     * both emit 15.
     */
    public static final int MAX_ESSENCE = 16;
    /** Number of Soul Essence stored. */
    public static final IntegerProperty ESSENCE = IntegerProperty.create("essence", 0, MAX_ESSENCE);

    public SoulPylon(BlockBehaviour.Properties properties) {
        super(properties);
        // A newly placed pylon starts empty.
        registerDefaultState(stateDefinition.any().setValue(ESSENCE, 0));
    }

    /** Signal strength the Pylon emits: one level per stored essence, capped at 15. */
    public static int signalFor(BlockState state) {
        // For example, 7 stored gives signal 7, and 16 stored is capped to 15.
        return Math.min(state.getValue(ESSENCE), 15);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ESSENCE);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (!stack.is(ModItems.SOUL_ESSENCE.get())) {
            // Other items pass to the default interaction, which runs useWithoutItem.
            // Right-clicking with any other item therefore takes one essence out.
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        int essence = state.getValue(ESSENCE);
        if (essence >= MAX_ESSENCE) {
            // CONSUME rather than a pass keeps a full pylon from falling through to
            // useWithoutItem, which would take one out.
            return ItemInteractionResult.CONSUME;
        }
        // Only the server changes the state. The client just reports the sided result.
        if (!level.isClientSide()) {
            setAmount(level, pos, state, essence + 1);
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            level.playSound(null, pos, ModSounds.PYLON_HUM.get(), SoundSource.BLOCKS, 0.6f, 1.4f);
            // The new count is shown against MAX_ESSENCE, for example 5 of 16.
            announce(player, essence + 1);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        int essence = state.getValue(ESSENCE);
        if (essence <= 0) {
            // An empty pylon passes, so nothing is taken and no message is shown.
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            setAmount(level, pos, state, essence - 1);
            ItemStack out = new ItemStack(ModItems.SOUL_ESSENCE.get());
            // If the inventory cannot take the essence, it is dropped at the player instead.
            if (!player.getInventory().add(out)) {
                player.drop(out, false);
            }
            level.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_HIT, SoundSource.BLOCKS, 0.6f, 0.9f);
            announce(player, essence - 1);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    private static void setAmount(Level level, BlockPos pos, BlockState state, int amount) {
        // The new state is applied with UPDATE_ALL. The extra neighbour update makes adjacent
        // redstone re-read the changed signal.
        level.setBlock(pos, state.setValue(ESSENCE, amount), Block.UPDATE_ALL);
        level.updateNeighborsAt(pos, state.getBlock());
    }

    private static void announce(Player player, int amount) {
        player.displayClientMessage(Component.translatable(
                "message.soulreaper.soul_pylon.count", amount, MAX_ESSENCE), true);
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        // getSignal ignores direction, so the same strength is emitted on every side.
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return signalFor(state);
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // Comparators read the same capped value as direct power.
        return signalFor(state);
    }

    @Override
    protected void onRemove(BlockState pState, Level level, BlockPos pPos, BlockState pNewState, boolean pMovedByPiston) {
        // Changes to the ESSENCE count keep the same block, so they never drop anything. Only
        // replacing the block with a different one does.
        if (!pState.is(pNewState.getBlock())) {
            int stored = pState.getValue(ESSENCE);
            if (stored > 0) {
                Containers.dropItemStack(level, pPos.getX() + 0.5, pPos.getY() + 0.5, pPos.getZ() + 0.5,
                        new ItemStack(ModItems.SOUL_ESSENCE.get(), stored));
            }
            // Neighbours are told after removal so that their redstone input from the pylon falls
            // away.
            level.updateNeighborsAt(pPos, this);
        }
        super.onRemove(pState, level, pPos, pNewState, pMovedByPiston);
    }
}
