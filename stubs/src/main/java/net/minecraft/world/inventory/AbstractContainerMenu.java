// Stand-in for Minecraft's AbstractContainerMenu: plain, enough to run this mod without the game.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<ContainerData> dataSets = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    // The client's copy of this server menu; broadcastChanges brings it up to date (host-set).
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }

    public MenuType<?> getType() { return menuType; }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block)
                && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0).orElse(true);
    }

    protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); return slot; }
    protected void addDataSlots(ContainerData data) { dataSets.add(data); }

    public int getData(int id) {
        for (ContainerData d : dataSets) { if (id < d.getCount()) return d.get(id); id -= d.getCount(); }
        return 0;
    }
    /**
     * An id past the last data value is ignored here, whereas the game's setData throws.
     */
    public void setData(int id, int value) {
        for (ContainerData d : dataSets) { if (id < d.getCount()) { d.set(id, value); return; } id -= d.getCount(); }
    }
    private int dataCount() { return dataSets.stream().mapToInt(ContainerData::getCount).sum(); }

    public ItemStack getCarried() { return carried; }

    // Sends changed slots and data values to the client's copy, as the server does each tick.
    public void broadcastChanges() {
        if (remote == null) return;
        for (int i = 0; i < slots.size() && i < remote.slots.size(); i++) {
            ItemStack here = slots.get(i).getItem();
            if (!ItemStack.matches(here, remote.slots.get(i).getItem())) remote.slots.get(i).set(here.copy());
        }
        for (int i = 0; i < dataCount(); i++) if (remote.getData(i) != getData(i)) remote.setData(i, getData(i));
        if (!ItemStack.matches(carried, remote.carried)) remote.carried = carried.copy();
    }

    // A click on a slot: PICKUP takes, places, merges or swaps with the carried stack (button 1 = half / one);
    // QUICK_MOVE is the shift-click, repeated while the menu's quickMoveStack moves the same item.
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // A slotId of -999, a click outside the window, throws here, while the game drops the
        // carried stack there; only PICKUP and QUICK_MOVE exist, without the game's other click
        // kinds.
        Slot slot = slots.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            if (!slot.mayPickup(player)) return;
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
            return;
        }
        ItemStack there = slot.getItem();
        if (there.isEmpty()) {
            if (!carried.isEmpty() && slot.mayPlace(carried))
                slot.set(carried.split(Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried))));
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                carried = slot.remove(button == 0 ? there.getCount() : (there.getCount() + 1) / 2);
            } else if (ItemStack.isSameItemSameComponents(there, carried)) {
                int n = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried) - there.getCount());
                if (!slot.mayPlace(carried)) carried.grow(slot.remove(Math.min(there.getCount(), carried.getMaxStackSize() - carried.getCount())).getCount());
                else if (n > 0) { there.grow(n); carried.shrink(n); slot.setChanged(); }
            } else if (slot.mayPlace(carried) && carried.getCount() <= slot.getMaxStackSize(carried)) {
                ItemStack taken = slot.remove(there.getCount());
                slot.set(carried);
                carried = taken;
            }
        }
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
    }

    // Merges into matching stacks first, then fills empty slots; honours each slot's limit and mayPlace.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack there = slot.getItem();
                int n = Math.min(stack.getCount(), slot.getMaxStackSize(stack) - there.getCount());
                if (n <= 0 || !slot.mayPlace(stack)) continue;
                if (pass == 0 && !there.isEmpty() && ItemStack.isSameItemSameComponents(stack, there)) {
                    there.grow(n);
                    stack.shrink(n);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && there.isEmpty()) {
                    slot.set(stack.split(n));
                    moved = true;
                }
            }
        }
        return moved;
    }

    // Closing: the carried stack goes back to the player (or is dropped).
    public void removed(Player player) {
        if (!carried.isEmpty() && !player.getInventory().add(carried)) player.drop(carried, false);
        carried = ItemStack.EMPTY;
    }
}
