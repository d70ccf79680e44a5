/*
 * Shows a six-slot storage menu over a held vessel item. The constructor copies the vessel's
 * container component into a SimpleContainer, the slots edit that copy, and the copy is written
 * back to the component by sortContents and when the menu closes. The vessel is tracked by object
 * identity: player slots holding that exact stack refuse pickup, quick-move ignores it, and
 * stillValid ends the menu once neither hand holds it. Storage slots and shift-clicks from the
 * player side admit only stacks tagged SOUL_ITEMS.
 */
package net.galsatia.soulreaper.screen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.galsatia.soulreaper.util.ModTags;

/**
 * Storage GUI for a Souls vessel, backed by the vessel stack's DataComponents.CONTAINER so the
 * contents ride in the item and persist without a block entity. The 6 slots accept only soul items;
 * shift-click from the player inventory stores souls.
 */
public class SoulVesselMenu extends AbstractContainerMenu {

    public static final int SIZE = 6;

    /**
     * This is the same instance held in the player's hand. Every == check below relies on it not
     * being a copy.
     */
    private final ItemStack vessel;
    private final Container contents = new SimpleContainer(SIZE);

    /** Client-side: the held hand arrives in the extra data. */
    public SoulVesselMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        // The low bit of the byte picks the hand: 0 is the main hand and 1 is the off hand.
        // Masking keeps any byte value inside the two-entry values() array.
        this(containerId, playerInventory,
                playerInventory.player.getItemInHand(InteractionHand.values()[extraData.readByte() & 1]));
    }

    public SoulVesselMenu(int containerId, Inventory playerInventory, ItemStack vessel) {
        super(ModMenuTypes.SOUL_VESSEL.get(), containerId);
        this.vessel = vessel;

        NonNullList<ItemStack> loaded = NonNullList.withSize(SIZE, ItemStack.EMPTY);
        // A vessel without the component loads as six empty slots.
        vessel.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(loaded);
        for (int i = 0; i < SIZE; i++) {
            contents.setItem(i, loaded.get(i));
        }

        // 6 storage slots in a single row.
        int slotStartX = 44;
        for (int i = 0; i < SIZE; i++) {
            // The six slots sit at x = 44, 62, 80, 98, 116, 134 in a row at y = 20.
            addSlot(new Slot(contents, i, slotStartX + i * 18, 20) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return stack.is(ModTags.Items.SOUL_ITEMS);
                }
            });
        }

        // Player inventory band (y=51) + hotbar (y=109).
        int playerInvY = 51;
        int hotbarY = 109;
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices 9–35 fill the three rows and 0–8 fill the hotbar. Menu slots
                // are therefore 0–5 storage, 6–32 inventory and 33–41 hotbar, the split
                // quickMoveStack relies on through SIZE.
                addSlot(new LockedSlot(playerInventory, col + row * 9 + 9, 8 + col * 18, playerInvY + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            addSlot(new LockedSlot(playerInventory, col, 8 + col * 18, hotbarY));
        }
    }

    /** An inventory slot holding the open vessel can't be picked up. */
    private final class LockedSlot extends Slot {
        LockedSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean mayPickup(Player player) {
            // The check compares references, not contents. Another vessel with identical data can
            // still be picked up.
            return getItem() != vessel;
        }
    }

    @Override
    public net.minecraft.world.item.ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (slot == null || !slot.hasItem()) return ItemStack.EMPTY;
        ItemStack inSlot = slot.getItem();
        if (inSlot == vessel) return ItemStack.EMPTY; // never move the open vessel
        ItemStack copy = inSlot.copy();

        // Storage slots move into the player section, filling from its end, so the hotbar is tried
        // first. Player slots move into storage only when the stack is a soul. A failed or
        // disallowed move returns EMPTY.
        if (index < SIZE) {
            if (!this.moveItemStackTo(inSlot, SIZE, this.slots.size(), true)) return ItemStack.EMPTY;
        } else {
            if (!inSlot.is(ModTags.Items.SOUL_ITEMS)) return ItemStack.EMPTY;
            if (!this.moveItemStackTo(inSlot, 0, SIZE, false)) return ItemStack.EMPTY;
        }
        // A fully moved stack leaves an empty slot. A partial move keeps the remainder and marks
        // the slot changed.
        if (inSlot.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return copy;
    }

    /** Vanilla-style sort: merge duplicate stacks, then order by name. */
    public void sortContents() {
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < SIZE; i++) {
            ItemStack stack = contents.getItem(i);
            if (stack.isEmpty()) continue;
            // Merge into an existing compatible stack of the same type.
            for (ItemStack existing : items) {
                // Merges in place into stacks still held by contents. For example, two stacks of
                // 40 with a max of 64 become 64 and 16, and the 16 is kept as its own entry.
                if (ItemStack.isSameItemSameComponents(existing, stack) && existing.getCount() < existing.getMaxStackSize()) {
                    int moved = Math.min(stack.getCount(), existing.getMaxStackSize() - existing.getCount());
                    existing.grow(moved);
                    stack.shrink(moved);
                }
            }
            if (!stack.isEmpty()) items.add(stack);
        }
        // Orders entries by their display name. List.sort is stable, so equal names keep their
        // original slot order.
        items.sort(Comparator.comparing(s -> s.getHoverName().getString()));

        NonNullList<ItemStack> out = NonNullList.withSize(SIZE, ItemStack.EMPTY);
        for (int i = 0; i < SIZE; i++) {
            ItemStack stack = i < items.size() ? items.get(i) : ItemStack.EMPTY;
            contents.setItem(i, stack);
            out.set(i, stack);
        }
        // Persists the sorted result to the vessel at once rather than waiting for the menu to
        // close, then syncs the slots.
        vessel.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(out));
        broadcastChanges();
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Copies the live contents back into the vessel on every close, including closes caused by
        // stillValid failing.
        NonNullList<ItemStack> out = NonNullList.withSize(SIZE, ItemStack.EMPTY);
        for (int i = 0; i < SIZE; i++) out.set(i, contents.getItem(i));
        vessel.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(out));
    }

    @Override
    public boolean stillValid(Player player) {
        // The vessel may have shifted hands (or been consumed) since the menu opened.
        return player.getMainHandItem() == vessel || player.getOffhandItem() == vessel;
    }
}
