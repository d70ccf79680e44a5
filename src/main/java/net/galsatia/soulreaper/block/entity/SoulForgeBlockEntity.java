/*
 * Repairs worn gear with souls. While a damaged, damageable item and at least one soul sit in the
 * two slots, the server tick counts 40 ticks, then consumes one soul and restores an eighth of the
 * item's maximum durability. Inventory changes restart the cycle, and the menu reads progress and
 * the fixed maximum through the ContainerData. Each finished repair plays a sound and grants an
 * advancement to the nearest player.
 */
package net.galsatia.soulreaper.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.galsatia.soulreaper.screen.SoulForgeMenu;
import net.galsatia.soulreaper.sound.ModSounds;
import net.galsatia.soulreaper.util.ModAdvancements;
import net.galsatia.soulreaper.util.ModTags;

import org.jetbrains.annotations.Nullable;

/**
 * Soul forge (mending analog): slot 0 takes any damageable gear, slot 1 takes souls.
 * Each cycle it consumes one soul and restores 1/8 of the gear's maximum durability (at least 1).
 */
public class SoulForgeBlockEntity extends BlockEntity implements MenuProvider {
    public static final int SLOT_ITEM = 0;
    public static final int SLOT_SOUL = 1;
    private static final int MAX_PROGRESS = 40;
    private static final int REPAIR_DIVISOR = 8;

    private final ItemStackHandler items = new ItemStackHandler(2) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
            // Inserting or removing gear or souls restarts the current cycle.
            if (slot == SLOT_ITEM || slot == SLOT_SOUL) progress = 0;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return switch (slot) {
                // Undamaged gear is accepted here, but tick waits until the item is actually
                // damaged.
                case SLOT_ITEM -> stack.isDamageableItem();
                case SLOT_SOUL -> stack.is(ModTags.Items.SOUL_ITEMS);
                default -> false;
            };
        }

        @Override
        public int getSlotLimit(int slot) {
            // The gear slot holds one item. Souls stack to 64, and one is used per repair.
            return slot == SLOT_ITEM ? 1 : 64;
        }
    };

    private int progress = 0;

    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) { return index == 0 ? progress : MAX_PROGRESS; }
        @Override
        public void set(int index, int value) { if (index == 0) progress = value; }
        @Override
        public int getCount() { return 2; }
    };

    public SoulForgeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SOUL_FORGE.get(), pos, state);
    }

    public IItemHandler getItemHandler() { return items; }

    public ContainerData getContainerData() { return data; }

    public static void tick(Level level, BlockPos pos, BlockState state, SoulForgeBlockEntity be) {
        if (level.isClientSide()) return;

        ItemStack tool = be.items.getStackInSlot(SLOT_ITEM);
        ItemStack soul = be.items.getStackInSlot(SLOT_SOUL);
        // An undamaged item also stops the cycle, so no souls are spent on gear at full
        // durability.
        if (!tool.isDamageableItem() || !tool.isDamaged() || soul.isEmpty()) {
            if (be.progress != 0) {
                be.progress = 0;
                be.setChanged();
            }
            return;
        }

        be.progress++;
        be.setChanged();

        if (be.progress >= MAX_PROGRESS) {
            be.progress = 0;
            // The soul is consumed before the repair, and tool is still the stack read from the
            // gear slot, which setDamageValue then changes.
            be.items.extractItem(SLOT_SOUL, 1, false);
            // Integer division is floored to at least 1. A maximum durability of 250 restores 31
            // per soul, and a maximum of 5 gives 0, which becomes 1. A maximum of 1561 restores
            // 195, so a fully worn item of 1561 needs 9 souls.
            int restore = Math.max(1, tool.getMaxDamage() / REPAIR_DIVISOR);
            // The clamp stops an overshoot from going negative: damage 10 minus 31 becomes 0.
            tool.setDamageValue(Math.max(0, tool.getDamageValue() - restore));
            level.playSound(null, pos, ModSounds.FORGE_MEND.get(), SoundSource.BLOCKS, 0.7f, 1.4f);
            // credit the nearest player for the completed cycle
            ModAdvancements.grantNearest(level, pos, "soul_forge");
        }
    }

    public void drops() {
        // Both slots are copied into a temporary container so Containers.dropContents can scatter
        // them at the forge. Nothing drops when there is no level.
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
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        items.deserializeNBT(registries, tag.getCompound("inventory"));
        progress = tag.getInt("progress");
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.soulreaper.soul_forge");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new SoulForgeMenu(containerId, playerInventory, this);
    }
}
