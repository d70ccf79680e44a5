package net.galsatia.soulreaper.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.galsatia.soulreaper.block.entity.ModBlockEntities;
import net.galsatia.soulreaper.block.entity.SoulHarvesterBlockEntity;
import net.galsatia.soulreaper.item.ModItems;

/**
 * Soul Harvester: fed with Soul Essence by hand, it reaps while powered (see its block entity).
 * It has no menu and holds no items.
 */
public class SoulHarvester extends MachineBlock<SoulHarvesterBlockEntity> {

    /** Fuel one Soul Essence is worth: four harvests. */
    public static final int FUEL_PER_ESSENCE = 8;

    public SoulHarvester(BlockBehaviour.Properties properties) {
        // Fuel is not an item, so nothing drops with the block.
        super(properties, ModBlockEntities.SOUL_HARVESTER, SoulHarvesterBlockEntity::tick, harvester -> { });
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Any other item falls through to useWithoutItem.
        if (!stack.is(ModItems.SOUL_ESSENCE.get())) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Fuel is added only on the server. The essence is spent only when addFuel accepts it.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof SoulHarvesterBlockEntity harvester
                // A full machine refuses, and the essence is kept.
                && harvester.addFuel(FUEL_PER_ESSENCE)) {
            // Creative players feed the machine without losing the essence.
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            level.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 0.6f, 1.2f);
        }
        // The client reports success whether or not the server took the fuel.
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }
}
