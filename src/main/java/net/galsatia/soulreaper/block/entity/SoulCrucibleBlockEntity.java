/*
 * Feeds souls into a Soul Scythe over repeated 40-tick cycles. Each cycle spends one soul and
 * records progression on the scythe once per point of that soul's tier worth. The server tick
 * advances progress while both slots are filled and sends soul particles as it works. At the end
 * of a cycle it consumes the soul, calls ScytheProgression.record, plays a sound and grants an
 * advancement to the nearest player. Any inventory change resets progress, and the menu reads
 * progress and the fixed maximum through the ContainerData.
 */
package net.galsatia.soulreaper.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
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
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.screen.SoulCrucibleMenu;
import net.galsatia.soulreaper.sound.ModSounds;
import net.galsatia.soulreaper.util.ModAdvancements;
import net.galsatia.soulreaper.util.ModTags;
import net.galsatia.soulreaper.util.ScytheProgression;
import net.galsatia.soulreaper.util.SoulTier;

import org.jetbrains.annotations.Nullable;

/**
 * Soul crucible: one slot holds a Soul Scythe, the other takes souls. Each cycle consumes one soul
 * and records progression on the scythe. Lesser = 1, Greater = 3, Prime = 8.
 */
public class SoulCrucibleBlockEntity extends BlockEntity implements MenuProvider {

    public static final int SLOT_SCYTHE = 0;
    public static final int SLOT_SOUL = 1;
    public static final int MAX_PROGRESS = 40;

    private final ItemStackHandler items = new ItemStackHandler(2) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
            // Any change restarts the current cycle, including swapping the scythe, topping up
            // souls and the soul extraction at the end of a cycle.
            progress = 0;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return switch (slot) {
                case SLOT_SCYTHE -> stack.is(ModItems.SOUL_SCYTHE.get());
                case SLOT_SOUL -> stack.is(ModTags.Items.SOUL_ITEMS);
                default -> false;
            };
        }

        @Override
        public int getSlotLimit(int slot) {
            // Souls stack to 64 and one is used per 40-tick cycle, so a full stack takes 2560
            // ticks.
            return slot == SLOT_SCYTHE ? 1 : 64;
        }
    };

    private int progress = 0;

    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            // Index 0 is progress, and any other index reports the fixed MAX_PROGRESS.
            return index == 0 ? progress : MAX_PROGRESS;
        }

        @Override
        public void set(int index, int value) {
            if (index == 0) progress = value;
        }

        @Override
        public int getCount() {
            return 2;
        }
    };

    public SoulCrucibleBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SOUL_CRUCIBLE.get(), pos, state);
    }

    public IItemHandler getItemHandler() {
        return items;
    }

    public ContainerData getContainerData() {
        return data;
    }

    /** Progression records one soul is worth to the scythe. */
    private static int worth(ItemStack soul) {
        // A Greater soul returns 3, so its cycle calls ScytheProgression.record three times. The
        // switch expression has to cover every SoulTier value, so it needs no default.
        return switch (SoulTier.of(soul.getItem())) {
            case LESSER -> 1;
            case GREATER -> 3;
            case PRIME -> 8;
        };
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SoulCrucibleBlockEntity be) {
        if (level.isClientSide()) return;
        ItemStack scythe = be.items.getStackInSlot(SLOT_SCYTHE);
        ItemStack soul = be.items.getStackInSlot(SLOT_SOUL);
        // Missing either item halts the cycle and clears progress, and the block is marked dirty
        // only if progress actually changed.
        if (scythe.isEmpty() || soul.isEmpty()) {
            if (be.progress != 0) {
                be.progress = 0;
                be.setChanged();
            }
            return;
        }

        be.progress++;
        be.setChanged();

        // soul particles rising while it works
        if (level instanceof ServerLevel sl && be.progress % 6 == 0) {
            sl.sendParticles(ParticleTypes.SOUL, pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, 3, 0.2, 0.15, 0.2, 0.01);
        }

        if (be.progress >= MAX_PROGRESS) {
            be.progress = 0;
            // The worth is read while the slot still holds the soul being consumed.
            int gain = worth(soul);
            be.items.extractItem(SLOT_SOUL, 1, false);
            // one progression record per point of the soul's worth
            for (int i = 0; i < gain; i++) {
                ScytheProgression.record(scythe);
            }
            level.playSound(null, pos, ModSounds.CRUCIBLE_INFUSE.get(), SoundSource.BLOCKS, 0.7f, 1.3f);
            ModAdvancements.grantNearest(level, pos, "soul_crucible");
            if (level instanceof ServerLevel sl) {
                // A larger burst of 18 soul-fire particles marks the completed cycle.
                sl.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, pos.getX() + 0.5, pos.getY() + 1.1, pos.getZ() + 0.5, 18, 0.2, 0.2, 0.2, 0.03);
            }
        }
    }

    public void drops() {
        // Both slots are copied into a temporary container so Containers.dropContents can scatter
        // the scythe and souls at the block. Nothing drops when there is no level.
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
        // Only progress is stored besides the inventory, because the cycle length is the fixed
        // MAX_PROGRESS.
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
        return Component.translatable("container.soulreaper.soul_crucible");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new SoulCrucibleMenu(containerId, playerInventory, this);
    }
}
