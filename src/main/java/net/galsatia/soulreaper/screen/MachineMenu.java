package net.galsatia.soulreaper.screen;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Shared body of the machine menus (altar, forge, crucible): the machine's slots come first, then
 * the player inventory band and hotbar. Data index 0 is the cycle progress and 1 the cycle length,
 * for every machine.
 */
abstract class MachineMenu extends AbstractContainerMenu {

    private final BlockEntity blockEntity;
    /** Server side: the block entity's live data; client side: a plain copy the server keeps filled. */
    protected final ContainerData data;
    /**
     * Menu indices below this belong to the machine, and those from it upward belong to the
     * player. quickMoveStack splits on this boundary.
     */
    private final int machineSlots;

    /**
     * @param slotXY screen position of each machine slot as x, y pairs, in handler slot order
     */
    protected MachineMenu(MenuType<?> type, int containerId, Inventory playerInventory, BlockEntity blockEntity,
            IItemHandler items, ContainerData data, int... slotXY) {
        super(type, containerId);
        this.blockEntity = blockEntity;
        this.data = data;
        this.machineSlots = items.getSlots();
        // slotXY needs two entries for every handler slot, or indexing runs past its end.
        for (int i = 0; i < machineSlots; i++) {
            addSlot(new SlotItemHandler(items, i, slotXY[i * 2], slotXY[i * 2 + 1]));
        }

        // Player inventory band (y=84) + hotbar (y=142), the standard 176x166 layout.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Indices 9 to 35 are the main inventory: row 1, col 0 is index 18, drawn at (8,
                // 102).
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            // Hotbar indices 0 to 8 are added last, so they are the final nine menu slots.
            addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
        }
        // Each data value is sent to the client as a short, so values above 32767 do not arrive
        // intact.
        addDataSlots(data);
    }

    /** True while a cycle is under way. */
    public boolean isCrafting() {
        return data.get(0) > 0;
    }

    /** Progress scaled to {@code width} pixels; a zero cycle length shows nothing. */
    public int getScaledProgress(int width) {
        int progress = data.get(0);
        int max = data.get(1);
        // The multiply comes before the divide so integer division keeps the fraction. With
        // progress 50, max 200 and width 24, the bar shows 6 pixels.
        return max != 0 && progress != 0 ? progress * width / max : 0;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        // EMPTY tells the caller nothing moved, which ends the shift-click.
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack inSlot = slot.getItem();
        ItemStack copy = inSlot.copy();

        // Machine slots move to the player inventory, filling from the end; inventory stacks go to
        // whichever machine slot accepts them (the handler decides what is valid and how many fit).
        if (index < machineSlots) {
            // Reverse order fills from the last slots, which are the hotbar, before the main
            // inventory.
            if (!this.moveItemStackTo(inSlot, machineSlots, this.slots.size(), true)) return ItemStack.EMPTY;
        } else {
            // The result slot is in this range too, so whether a stack may go there is left to the
            // handler.
            if (!this.moveItemStackTo(inSlot, 0, machineSlots, false)) return ItemStack.EMPTY;
        }
        if (inSlot.isEmpty()) {
            // A fully moved stack is replaced with EMPTY so the slot does not keep a zero-count
            // stack.
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // This returns the stack as it was before the move, not what is left behind.
        return copy;
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes once the player walks away or the machine block is gone.
        return stillValid(ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos()), player,
                blockEntity.getBlockState().getBlock());
    }
}
