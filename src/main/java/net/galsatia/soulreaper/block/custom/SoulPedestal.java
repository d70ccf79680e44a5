package net.galsatia.soulreaper.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.block.entity.SoulPedestalBlockEntity;
import net.galsatia.soulreaper.sound.ModSounds;

import org.jetbrains.annotations.Nullable;

/**
 * Holds one item for altar rituals. Use with an item places one of it; use again takes it back.
 * Four pedestals holding Blocks of Soul Essence at the altar's corners empower it.
 */
public class SoulPedestal extends Block implements EntityBlock {

    /** Pedestal spots that empower an altar, as the sanctum lays them out: (±3, 0, ±3). */
    private static final int[][] EMPOWER_RING = {{-3, -3}, {3, -3}, {-3, 3}, {3, 3}};

    public SoulPedestal(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pPos, BlockState pState) {
        return new SoulPedestalBlockEntity(pPos, pState);
    }

    /** True when all four corner pedestals around the altar hold a Block of Soul Essence. */
    public static boolean altarEmpowered(Level level, BlockPos altarPos) {
        // Each pair is an x, z offset, and the pedestals must sit on the altar's own y level. The
        // first miss ends the check.
        for (int[] off : EMPOWER_RING) {
            // A missing pedestal fails the altar. So does a pedestal holding anything else, an
            // empty one included.
            if (!(level.getBlockEntity(altarPos.offset(off[0], 0, off[1])) instanceof SoulPedestalBlockEntity ped)
                    || !ped.getItem().is(ModBlocks.SOUL_ESSENCE_BLOCK.get().asItem())) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hitResult) {
        // A full pedestal falls through to the empty-hand use, which takes its item back; an empty hand places nothing.
        if (stack.isEmpty() || !(level.getBlockEntity(pos) instanceof SoulPedestalBlockEntity ped) || !ped.isEmpty()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide()) {
            // The copy is taken before the shrink. Shrinking a one-item stack first would leave it
            // empty, and its copy would be empty too. The pedestal always holds a count of one.
            ped.setItem(stack.copyWithCount(1));
            // Creative players place without losing the item.
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            level.playSound(null, pos, ModSounds.PEDESTAL_PLACE.get(), SoundSource.BLOCKS, 0.8f, 1.0f);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof SoulPedestalBlockEntity ped) || ped.isEmpty()) {
            // PASS lets the interaction carry on elsewhere, so an empty pedestal does nothing
            // here.
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            // The held stack itself goes to the player, and the pedestal is set empty. The item is
            // then in exactly one place.
            ItemStack out = ped.getItem();
            ped.setItem(ItemStack.EMPTY);
            // An item that does not fit in the inventory drops at the player.
            if (!player.getInventory().add(out)) {
                player.drop(out, false);
            }
            // This is the placing sound, pitched lower for taking.
            level.playSound(null, pos, ModSounds.PEDESTAL_PLACE.get(), SoundSource.BLOCKS, 0.8f, 0.8f);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState pState, Level level, BlockPos pPos, BlockState pNewState, boolean pMovedByPiston) {
        if (!pState.is(pNewState.getBlock()) && level.getBlockEntity(pPos) instanceof SoulPedestalBlockEntity ped) {
            // The item drops from one block above the pedestal's base.
            Containers.dropItemStack(level, pPos.getX() + 0.5, pPos.getY() + 1.0, pPos.getZ() + 0.5, ped.getItem());
        }
        super.onRemove(pState, level, pPos, pNewState, pMovedByPiston);
    }
}
