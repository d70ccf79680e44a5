package net.galsatia.soulreaper.block.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import net.galsatia.soulreaper.sound.ModSounds;

import org.jetbrains.annotations.Nullable;

/**
 * The sealed pack of a dead player: who owned it and every stack that would have dropped. The
 * grave block hands the stacks back; its loot table drops nothing.
 */
public class SoulGraveBlockEntity extends BlockEntity {

    @Nullable
    private UUID owner;
    /**
     * The name stays empty until fill is called, and it is saved even then.
     */
    private String ownerName = "";
    /**
     * This list never holds empty stacks, because fill and loadAdditional both skip them.
     */
    private final List<ItemStack> items = new ArrayList<>();

    public SoulGraveBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SOUL_GRAVE.get(), pos, state);
    }

    /** Seals the dead player's drops in this grave. */
    public void fill(ServerPlayer player, List<ItemStack> drops) {
        this.owner = player.getUUID();
        this.ownerName = player.getName().getString();
        // A second fill replaces what the grave held rather than adding to it.
        items.clear();
        for (ItemStack stack : drops) {
            if (!stack.isEmpty()) items.add(stack);
        }
        setChanged();
        // The sound needs a level, so it is skipped when the entity is not yet placed in one.
        if (level != null) {
            level.playSound(null, worldPosition, ModSounds.GRAVE_SEAL.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
        }
    }

    /** Name of the player the grave belongs to, for messages. */
    public String getOwnerName() {
        return ownerName;
    }

    /** True for the owner; a grave nobody owns (placed by hand) belongs to everyone. */
    public boolean isOwner(Player player) {
        return owner == null || owner.equals(player.getUUID());
    }

    /** Takes every stack out of the grave; the grave is empty afterwards. */
    public List<ItemStack> takeItems() {
        // This is a new list holding the same stack objects. Clearing the field afterwards leaves
        // the returned list intact.
        List<ItemStack> out = new ArrayList<>(items);
        items.clear();
        setChanged();
        return out;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // With no owner the key is left out. Loading reads its absence back as null, so an unowned
        // grave stays open to all players.
        if (owner != null) tag.putUUID("Owner", owner);
        tag.putString("OwnerName", ownerName);
        ListTag list = new ListTag();
        for (ItemStack stack : items) list.add(stack.save(registries));
        tag.put("Items", list);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        owner = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        ownerName = tag.getString("OwnerName");
        items.clear();
        ListTag list = tag.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            ItemStack stack = ItemStack.parseOptional(registries, list.getCompound(i));
            if (!stack.isEmpty()) items.add(stack);
        }
    }
}
