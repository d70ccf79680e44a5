package net.galsatia.soulreaper.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the single item shown on a Soul Pedestal. The item is saved and sent to clients so the
 * pedestal renderer can show it.
 */
public class SoulPedestalBlockEntity extends BlockEntity {

    private ItemStack item = ItemStack.EMPTY;

    public SoulPedestalBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SOUL_PEDESTAL.get(), pos, state);
    }

    public boolean isEmpty() {
        return item.isEmpty();
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack stack) {
        // The stack is stored as given, not copied. Later changes to that stack object show up on
        // the pedestal.
        this.item = stack;
        setChanged();
        // Features fill pedestals while placing, before the entity has a level; nothing to sync then.
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Nothing is written for an empty pedestal.
        if (!item.isEmpty()) tag.put("item", item.save(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A tag without "item" reads as an empty pedestal.
        item = ItemStack.parseOptional(registries, tag.getCompound("item"));
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client receives the same "item" key the save uses, so loadAdditional reads both.
        return saveWithoutMetadata(registries);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries getUpdateTag's contents. setItem sends it through sendBlockUpdated.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
