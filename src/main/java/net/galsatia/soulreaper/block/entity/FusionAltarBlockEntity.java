/*
 * Fuses the two input souls into one result item over a furnace-style cycle. A change to either
 * input reruns recomputeResult, which looks the pair up in SoulCombinationRegistry, caches the
 * output in pendingResult and sets the badPair flag. The server tick checks the empowerment gate
 * and the room left in the result slot, advances progress by one each tick, and calls craft when
 * progress reaches maxProgress. The menu reads progress and both warning flags through the
 * ContainerData, and syncToClient pushes the saved state to clients through block updates.
 */
package net.galsatia.soulreaper.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.block.custom.SoulPedestal;
import net.galsatia.soulreaper.screen.FusionAltarMenu;
import net.galsatia.soulreaper.util.ModAdvancements;
import net.galsatia.soulreaper.util.ModTags;
import net.galsatia.soulreaper.util.SoulCombinationRegistry;
import net.galsatia.soulreaper.util.SoulTier;

import org.jetbrains.annotations.Nullable;

/**
 * Two-slot fusion altar. When the inputs match a recipe, it runs an auto-crafting cycle (progress
 * arrow, like a furnace) and outputs the result. Prime fusions, when the config gate is on, only
 * run on an empowered altar.
 */
public class FusionAltarBlockEntity extends BlockEntity implements MenuProvider {

    public static final int SLOT_INPUT_A = 0;
    public static final int SLOT_INPUT_B = 1;
    public static final int SLOT_RESULT = 2;

    private static final int DEFAULT_MAX_PROGRESS = 40;

    private final ItemStackHandler items = new ItemStackHandler(3) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
            // Only the inputs feed the recipe lookup, so a change to the result slot is just saved
            // and synced.
            if (slot == SLOT_INPUT_A || slot == SLOT_INPUT_B) {
                recomputeResult();
            }
            syncToClient();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // inputs take any soul; the result slot is output-only
            return slot != SLOT_RESULT && stack.is(ModTags.Items.SOUL_ITEMS);
        }

        @Override
        public int getSlotLimit(int slot) {
            // Each input holds a single soul, so a craft, which extracts one from each input,
            // empties both inputs and clears the recipe until new souls are placed.
            return slot == SLOT_RESULT ? 64 : 1;
        }
    };

    private int progress = 0;
    private int maxProgress = DEFAULT_MAX_PROGRESS;
    /** True when a prime fusion is queued but the altar isn't empowered — drives the warning message. */
    private boolean empowerBlocked = false;
    /** True when two souls are placed but they don't combine — drives the "won't combine" message. */
    private boolean badPair = false;
    /**
     * Holds the recipe output for the current inputs, or null when an input is empty or the pair
     * has no combination. It is not saved and is rebuilt by recomputeResult.
     */
    @Nullable
    private Item pendingResult = null;

    /**
     * Menu indices are 0 progress, 1 maxProgress, 2 empowerBlocked as 0 or 1, and 3 badPair as 0
     * or 1. Any other index reads 0.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> maxProgress;
                case 2 -> empowerBlocked ? 1 : 0;
                case 3 -> badPair ? 1 : 0;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            // Writes to the flag indices are ignored, so the flags change only through tick and
            // recomputeResult.
            switch (index) {
                case 0 -> progress = value;
                case 1 -> maxProgress = value;
                default -> { }
            }
        }

        @Override
        public int getCount() {
            return 4;
        }
    };

    /** True when this altar is empowered. */
    public boolean isEmpowered() {
        return level != null && SoulPedestal.altarEmpowered(level, worldPosition);
    }

    /**
     * Does the current input pair need an empowered altar? True when the config gate is on and both
     * inputs are prime souls.
     */
    private boolean fusionNeedsEmpower() {
        // With the gate on, a PRIME plus PRIME pair returns true and PRIME plus GREATER returns
        // false. With the gate off, every pair returns false.
        if (!Config.primeFusionNeedsEmpoweredAltar) return false;
        ItemStack a = items.getStackInSlot(SLOT_INPUT_A);
        ItemStack b = items.getStackInSlot(SLOT_INPUT_B);
        return !a.isEmpty() && !b.isEmpty()
                && SoulTier.of(a.getItem()) == SoulTier.PRIME
                && SoulTier.of(b.getItem()) == SoulTier.PRIME;
    }

    public FusionAltarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FUSION_ALTAR.get(), pos, state);
    }

    public IItemHandler getItemHandler() {
        return items;
    }

    public ContainerData getContainerData() {
        return data;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, FusionAltarBlockEntity be) {
        if (level.isClientSide()) return;

        // The warning needs a real recipe, so an unmatched pair of prime souls never shows it. A
        // block update is sent only when the flag flips.
        boolean blocked = be.pendingResult != null && be.fusionNeedsEmpower() && !be.isEmpowered();
        if (blocked != be.empowerBlocked) {
            be.empowerBlocked = blocked;
            be.syncToClient();
        }

        // Any stopping condition drops progress back to 0, so an interrupted fusion starts over.
        // An update is sent only if progress was not already 0.
        if (be.pendingResult == null || blocked || !be.canInsertResult(be.pendingResult)) {
            if (be.progress != 0) {
                be.progress = 0;
                be.setChanged();
                be.syncToClient();
            }
            return;
        }

        be.progress++;
        be.setChanged();
        // With maxProgress 40, the fusion happens on the 40th passing tick in a row. The result is
        // passed to craft because extracting the inputs recomputes pendingResult and clears it.
        if (be.progress >= be.maxProgress) {
            be.craft(be.pendingResult);
            be.progress = 0;
            be.syncToClient();
        } else if (be.progress % 3 == 0) {
            be.syncToClient();
        }
    }

    /** Sends a block update so clients receive the current state. */
    private void syncToClient() {
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    /** Fraction of the current cycle done, for client-side rendering. */
    public float getRenderProgress() {
        // Progress 20 of 40 gives 0.5. The clamp keeps the value between 0 and 1, and a
        // maxProgress of zero returns 0 instead of dividing by zero.
        return maxProgress == 0 ? 0f : Mth.clamp((float) progress / (float) maxProgress, 0f, 1f);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The update tag is the full saved state, so block updates also carry the inventory and
        // maxProgress.
        return saveWithoutMetadata(registries);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    private void recomputeResult() {
        ItemStack a = items.getStackInSlot(SLOT_INPUT_A);
        ItemStack b = items.getStackInSlot(SLOT_INPUT_B);
        pendingResult = (!a.isEmpty() && !b.isEmpty())
                ? SoulCombinationRegistry.getCombinationResult(a.getItem(), b.getItem())
                : null;
        if (pendingResult == null) progress = 0;
        // both souls placed but no valid pair ⇒ they won't combine (shown to the player)
        badPair = pendingResult == null && !a.isEmpty() && !b.isEmpty();
    }

    private boolean canInsertResult(Item result) {
        ItemStack out = items.getStackInSlot(SLOT_RESULT);
        if (out.isEmpty()) return true;
        if (!out.is(result)) return false;
        // Output is blocked when the slot holds a different item, and is capped by both the item's
        // stack size and the slot limit of 64. For example, 63 in the slot gives 64 <= 64, which
        // is true, while 64 gives false.
        return out.getCount() + 1 <= Math.min(out.getMaxStackSize(), items.getSlotLimit(SLOT_RESULT));
    }

    private void craft(Item result) {
        // checked before the inputs are consumed: was this the empowered-altar fusion?
        boolean wasEmpoweredFusion = fusionNeedsEmpower();
        // Each extraction fires onContentsChanged, which recomputes pendingResult and badPair for
        // the emptied inputs.
        items.extractItem(SLOT_INPUT_A, 1, false);
        items.extractItem(SLOT_INPUT_B, 1, false);
        ItemStack out = items.getStackInSlot(SLOT_RESULT);
        // A non-empty slot is grown in place, because canInsertResult has already confirmed it
        // holds the same item with room for one more.
        if (out.isEmpty()) {
            items.setStackInSlot(SLOT_RESULT, new ItemStack(result));
        } else {
            out.grow(1);
        }
        if (level != null) {
            level.playSound(null, worldPosition, SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.BLOCKS, 1f, 1f);
            // Every craft grants first_fusion to the nearest player. A prime-plus-prime fusion
            // with the gate on also grants empowered_fusion.
            ModAdvancements.grantNearest(level, worldPosition, "first_fusion");
            if (wasEmpoweredFusion) {
                ModAdvancements.grantNearest(level, worldPosition, "empowered_fusion");
            }
        }
    }

    public void drops() {
        // The three slots are copied into a temporary container so Containers.dropContents can
        // spill them at the altar. Nothing drops when there is no level.
        SimpleContainer contents = new SimpleContainer(items.getSlots());
        for (int i = 0; i < items.getSlots(); i++) {
            contents.setItem(i, items.getStackInSlot(i));
        }
        if (level != null) {
            Containers.dropContents(level, worldPosition, contents);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("inventory", items.serializeNBT(registries));
        tag.putInt("progress", progress);
        tag.putInt("maxProgress", maxProgress);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        items.deserializeNBT(registries, tag.getCompound("inventory"));
        progress = tag.getInt("progress");
        // A missing progress key reads as 0, while a missing maxProgress falls back to 40 rather
        // than 0. recomputeResult runs after the inventory has loaded, because pendingResult and
        // badPair are not stored.
        maxProgress = tag.contains("maxProgress") ? tag.getInt("maxProgress") : DEFAULT_MAX_PROGRESS;
        recomputeResult();
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.soulreaper.fusion_altar");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new FusionAltarMenu(containerId, playerInventory, this);
    }
}
