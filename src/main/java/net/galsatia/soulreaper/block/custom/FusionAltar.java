/*
 * Block side of the fusion altar. It creates a FusionAltarBlockEntity and ticks it only on the
 * server. Using it empty-handed tries a ritual when sneaking, or else opens the altar's menu. Held
 * Soul Essence pays soul debt, and a Nether Star or Reaper Heart runs a summoning over nearby soul
 * pedestals. When an item entity stands on the block, tryItemFusion scans fusionArea for pairs of
 * soul items that have a SoulCombinationRegistry result and drops the fused item above the altar.
 * Removing the block calls the block entity's drops before the superclass cleanup.
 */
package net.galsatia.soulreaper.block.custom;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.block.entity.FusionAltarBlockEntity;
import net.galsatia.soulreaper.block.entity.ModBlockEntities;
import net.galsatia.soulreaper.block.entity.SoulPedestalBlockEntity;
import net.galsatia.soulreaper.entity.ModEntities;
import net.galsatia.soulreaper.entity.custom.ReaperEntity;
import net.galsatia.soulreaper.entity.custom.SoulColossusEntity;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.sound.ModSounds;
import net.galsatia.soulreaper.util.ModTags;
import net.galsatia.soulreaper.util.RitualRegistry;
import net.galsatia.soulreaper.util.SoulCombinationRegistry;
import net.galsatia.soulreaper.util.SoulDebt;
import net.galsatia.soulreaper.util.SoulQuality;
import net.galsatia.soulreaper.util.SoulTier;

import org.jetbrains.annotations.Nullable;

public class FusionAltar extends Block implements EntityBlock {

    public FusionAltar(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pPos, BlockState pState) {
        return new FusionAltarBlockEntity(pPos, pState);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // The client gets no ticker at all, so FusionAltarBlockEntity.tick runs only on the
        // server.
        return pLevel.isClientSide() ? null : createTickerHelper(pBlockEntityType, ModBlockEntities.FUSION_ALTAR.get(),
                (level, pos, state, blockEntity) -> FusionAltarBlockEntity.tick(level, pos, state, blockEntity));
    }

    @Nullable
    private static <G extends BlockEntity, E extends BlockEntity> BlockEntityTicker<G> createTickerHelper(
            BlockEntityType<G> pTickerType, BlockEntityType<E> pExpectedType,
            BlockEntityTicker<? super E> pTicker) {
        // The cast only happens when both types are the same object, so the ticker written for E
        // is safe to return as one for G. Any other block entity type gets null and does not tick.
        return pExpectedType == pTickerType ? (BlockEntityTicker<G>) pTicker : null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer,
            BlockHitResult pHitResult) {

        // The client does nothing here but still reports SUCCESS below. All ritual and menu work
        // is left to the server.
        if (!pLevel.isClientSide()) {
            // Sneaking first tries to perform a ritual at the altar.
            if (pPlayer.isShiftKeyDown()
                    && RitualRegistry.attempt(pLevel, pPos, pPlayer) != RitualRegistry.Result.NONE) {
                return InteractionResult.SUCCESS;
            }

            if (pLevel.getBlockEntity(pPos) instanceof FusionAltarBlockEntity fusionAltar) {
                pPlayer.openMenu(fusionAltar, pPos);
                pLevel.playSound(null, pPos, SoundEvents.ANVIL_LAND, SoundSource.BLOCKS, 0.4f, 1.6f);
            }
        }

        // SUCCESS is returned on both sides, even when no FusionAltarBlockEntity is present at the
        // position.
        return InteractionResult.SUCCESS;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack itemStack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hitResult) {

        // Soul Essence handed to the altar pays down a standing soul debt.
        if (itemStack.is(ModItems.SOUL_ESSENCE.get()) && SoulDebt.get(player) > 0) {
            if (!level.isClientSide()) {
                // The whole stack count is offered, but only the returned amount is removed from
                // the stack. For example, a stack of 10 that pays 3 leaves 7 in hand.
                int paid = SoulDebt.pay(player, itemStack.getCount());
                if (paid > 0) {
                    // In creative mode the essence is not used up, though the debt is still paid.
                    if (!player.getAbilities().instabuild) {
                        itemStack.shrink(paid);
                    }
                    level.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_CHIME,
                            SoundSource.BLOCKS, 0.8f, 0.7f);
                    if (player instanceof ServerPlayer serverPlayer) {
                        // The message reads the debt again after paying, so it shows what is still
                        // owed.
                        serverPlayer.displayClientMessage(Component.translatable(
                                "message.soulreaper.soul_debt.paid", SoulDebt.get(player)), true);
                    }
                }
            }
            // This is returned even when nothing was paid. While any debt exists, Soul Essence
            // never reaches the ritual or default handling.
            return ItemInteractionResult.sidedSuccess(level.isClientSide());
        }

        // A Nether Star or Reaper Heart starts a summoning ritual over a ring of
        // 4 pedestals within 3 blocks. Anything else falls through.
        boolean isStar = itemStack.is(Items.NETHER_STAR);
        boolean isHeart = itemStack.is(ModItems.REAPER_HEART.get());
        // Passing to the default interaction lets the game fall back to useWithoutItem, so holding
        // any other item still opens the menu.
        if (!isStar && !isHeart) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // The client claims success without checking the pedestals. The server alone decides
        // whether the ritual runs.
        if (level.isClientSide()) return ItemInteractionResult.SUCCESS;

        // Reaper's Heart ritual: four pedestals holding Soul Colossus souls.
        if (isHeart) {
            Item colossusSoul = ModItems.SOULS_BY_MOB.get("soul_colossus").get();
            List<SoulPedestalBlockEntity> colossusRing = new ArrayList<>();
            // The scan covers a 7×3×7 box: x and z from -3 to +3 and y from -1 to +1 around the
            // altar. Pedestals may sit anywhere in it, not only in a ring.
            for (BlockPos candidate : BlockPos.betweenClosed(pos.offset(-3, -1, -3), pos.offset(3, 1, 3))) {
                if (level.getBlockEntity(candidate) instanceof SoulPedestalBlockEntity ped
                        && !ped.isEmpty() && ped.getItem().is(colossusSoul)) {
                    colossusRing.add(ped);
                }
            }
            // With fewer than four matching pedestals, nothing is consumed and the heart falls
            // through to default use.
            if (colossusRing.size() < 4) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;

            // Only the first four pedestals in scan order are emptied. Any extra matching
            // pedestals keep their souls.
            for (int i = 0; i < 4; i++) colossusRing.get(i).setItem(ItemStack.EMPTY);
            if (!player.getAbilities().instabuild) itemStack.shrink(1);

            ReaperEntity reaper = ModEntities.REAPER.get().create(level);
            if (reaper != null) {
                // The Reaper appears two blocks above the centre of the altar, facing the player's
                // yaw.
                reaper.moveTo(pos.getX() + 0.5, pos.getY() + 2, pos.getZ() + 0.5, player.getYRot(), 0);
                level.addFreshEntity(reaper);
            }
            level.playSound(null, pos, ModSounds.ALTAR_RITUAL.get(), SoundSource.BLOCKS, 1.4f, 0.7f);
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.SOUL_FIRE_FLAME,
                        pos.getX() + 0.5, pos.getY() + 1.5, pos.getZ() + 0.5, 200, 2.0, 1.5, 2.0, 0.10);
            }
            if (player instanceof net.minecraft.server.level.ServerPlayer sp) {
                sp.displayClientMessage(Component.translatable("message.soulreaper.ritual.reaper")
                        .withStyle(net.minecraft.ChatFormatting.DARK_PURPLE), true);
            }
            return ItemInteractionResult.CONSUME;
        }

        // Nether Star ritual: four pedestals holding Prime souls raise the Soul Colossus.
        List<SoulPedestalBlockEntity> ring = new ArrayList<>();
        for (BlockPos candidate : BlockPos.betweenClosed(pos.offset(-3, -1, -3), pos.offset(3, 1, 3))) {
            // A pedestal counts only if its item carries the soul tag and SoulTier classifies it
            // as PRIME.
            if (level.getBlockEntity(candidate) instanceof SoulPedestalBlockEntity ped
                    && !ped.isEmpty() && ped.getItem().is(ModTags.Items.SOUL_ITEMS)
                    && SoulTier.of(ped.getItem().getItem()) == SoulTier.PRIME) {
                ring.add(ped);
            }
        }
        // As with the heart, fewer than four Prime pedestals leaves everything untouched.
        if (ring.size() < 4) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;

        // Consume the ring + star.
        for (int i = 0; i < 4; i++) ring.get(i).setItem(ItemStack.EMPTY);
        if (!player.getAbilities().instabuild) itemStack.shrink(1);

        SoulColossusEntity colossus = ModEntities.SOUL_COLOSSUS.get().create(level);
        if (colossus != null) {
            // The Colossus appears 1.5 blocks above the centre of the altar.
            colossus.moveTo(pos.getX() + 0.5, pos.getY() + 1.5, pos.getZ() + 0.5, player.getYRot(), 0);
            level.addFreshEntity(colossus);
        }
        level.playSound(null, pos, ModSounds.ALTAR_RITUAL.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.SOUL_FIRE_FLAME,
                    pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, 120, 1.5, 1.0, 1.5, 0.06);
        }
        if (player instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
            serverPlayer.displayClientMessage(Component.translatable("message.soulreaper.ritual.summon")
                    .withStyle(net.minecraft.ChatFormatting.DARK_PURPLE), true);
        }
        return ItemInteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState pState, Level level, BlockPos pPos, BlockState pNewState, boolean pMovedByPiston) {
        // Contents drop only when the block itself is replaced, not when just its state changes.
        if (!pState.is(pNewState.getBlock())) {
            BlockEntity blockEntity = level.getBlockEntity(pPos);
            if (blockEntity instanceof FusionAltarBlockEntity) {
                ((FusionAltarBlockEntity) blockEntity).drops();
            }
        }
        super.onRemove(pState, level, pPos, pNewState, pMovedByPiston);
    }

    @Override
    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
        // Items landing on the altar try to fuse.
        if (entity instanceof ItemEntity) {
            // Each call performs at most one fusion. A stack of souls on the altar keeps fusing on
            // later calls while pairs remain.
            tryItemFusion(level, pos, fusionArea(pos));
        }
        super.stepOn(level, pos, state, entity);
    }

    /** The area around the altar searched for items to fuse. */
    public static AABB fusionArea(BlockPos pos) {
        // AABB(pos) is the unit cube of the block. Inflating it gives a 3×2×3 box: for pos
        // (0,64,0) it spans (-1,63.5,-1) to (2,65.5,2).
        return new AABB(pos).inflate(1.0, 0.5, 1.0);
    }

    /**
     * Performs one altar fusion if two soul items in {@code area} form a registry
     * combination: one item of each is consumed and the result drops on the altar. A Soul
     * Essence item in the area acts as a catalyst and adds one to the yield.
     * @return true if a fusion happened
     */
    public static boolean tryItemFusion(Level level, BlockPos pos, AABB area) {
        // Fusion only runs on the server. The client always gets false.
        if (level.isClientSide()) return false;
        List<ItemEntity> souls = level.getEntitiesOfClass(ItemEntity.class, area,
                entity -> entity.isAlive() && entity.getItem().is(ModTags.Items.SOUL_ITEMS));
        // Every unordered pair is tried in list order, and the first pair with a registry result
        // is used. Each entity is a whole stack; one item is taken from each, and the rest stays
        // on the altar for the next fusion.
        for (int i = 0; i < souls.size(); i++) {
            // Starting j at i+1 tries each unordered pair once. For three entities the order is
            // (0,1), (0,2), (1,2). One item entity never pairs with itself, so a single stack of
            // two identical souls cannot fuse.
            for (int j = i + 1; j < souls.size(); j++) {
                ItemEntity a = souls.get(i);
                ItemEntity b = souls.get(j);
                Item ia = a.getItem().getItem();
                Item ib = b.getItem().getItem();
                Item result = SoulCombinationRegistry.getCombinationResult(ia, ib);
                // Pairs without a registry result are skipped, and the scan moves to the next
                // pair.
                if (result == null) continue;

                // A Prime pair can only fuse on an empowered altar when the config requires it.
                if (Config.primeFusionNeedsEmpoweredAltar
                        && SoulTier.of(ia) == SoulTier.PRIME && SoulTier.of(ib) == SoulTier.PRIME
                        && !isEmpowered(level, pos)) {
                    // A blocked Prime pair ends the call at once. Later pairs in the list are not
                    // tried on this call.
                    level.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.6f, 0.6f);
                    return false;
                }

                // Two RADIANT inputs: a twin fusion doubles the result, and any
                // radiant pair also drops two Soul Essence.
                boolean bothRadiant = SoulQuality.of(a.getItem()) == SoulQuality.RADIANT
                        && SoulQuality.of(b.getItem()) == SoulQuality.RADIANT;
                // A twin needs both inputs RADIANT and of the same item. Two different radiant
                // souls count as bothRadiant but not as radiantTwin.
                boolean radiantTwin = bothRadiant && ia == ib;

                // The first Soul Essence item in the area joins the fusion as a catalyst.
                ItemEntity catalyst = null;
                // Only the first essence entity found is used, and only one item is taken from its
                // stack.
                for (ItemEntity candidate : level.getEntitiesOfClass(ItemEntity.class, area,
                        entity -> entity.isAlive() && entity.getItem().is(ModItems.SOUL_ESSENCE.get()))) {
                    catalyst = candidate;
                    break;
                }

                // Shrinking changes the entities' own stacks. Emptied entities are discarded so
                // they cannot be paired again.
                a.getItem().shrink(1);
                b.getItem().shrink(1);
                if (a.getItem().isEmpty()) a.discard();
                if (b.getItem().isEmpty()) b.discard();
                // The yield starts at 1. A radiant twin adds 1 and a catalyst adds 1, so a radiant
                // twin with essence present gives 3, and a plain pair with no essence gives 1.
                int count = 1 + (radiantTwin ? 1 : 0);
                if (catalyst != null) {
                    count++;
                    catalyst.getItem().shrink(1);
                    if (catalyst.getItem().isEmpty()) catalyst.discard();
                }
                // The result spawns one block above the centre of the altar, inside fusionArea.
                ItemEntity out = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5,
                        new ItemStack(result, count));
                level.addFreshEntity(out);
                level.playSound(null, pos, ModSounds.ALTAR_FUSE.get(), SoundSource.BLOCKS, 1.0f, 1.0f);

                // Any radiant pair also drops two Soul Essence, whether or not the two inputs are
                // the same item.
                if (bothRadiant) {
                    level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 1.1,
                            pos.getZ() + 0.5, new ItemStack(ModItems.SOUL_ESSENCE.get(), 2)));
                    if (level instanceof ServerLevel serverLevel) {
                        serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.SOUL_FIRE_FLAME,
                                pos.getX() + 0.5, pos.getY() + 1.3, pos.getZ() + 0.5, 30, 0.3, 0.4, 0.3, 0.03);
                    }
                }
                return true;
            }
        }
        return false;
    }

    private static boolean isEmpowered(Level level, BlockPos pos) {
        // Whether the altar is empowered is decided entirely by SoulPedestal.altarEmpowered for
        // this position.
        return SoulPedestal.altarEmpowered(level, pos);
    }
}
