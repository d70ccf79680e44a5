// Stand-in for Minecraft's Inventory: plain, enough to run this mod without the game.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY; }

    // Slots 0-35 are the main list, 36-39 armour, 40 the off hand.
    @Override public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }
    @Override public ItemStack getItem(int slot) {
        for (NonNullList<ItemStack> list : compartments) { if (slot < list.size()) return list.get(slot); slot -= list.size(); }
        return ItemStack.EMPTY;
    }
    @Override public void setItem(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) { if (slot < list.size()) { list.set(slot, stack); return; } slot -= list.size(); }
    }
    @Override public ItemStack removeItem(int slot, int amount) {
        ItemStack there = getItem(slot);
        if (there.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        ItemStack out = there.split(amount);
        if (there.isEmpty()) setItem(slot, ItemStack.EMPTY);
        return out;
    }
    /**
     * The argument is ignored; Minecraft also requires it within 8 blocks of this player.
     */
    public boolean stillValid(Player player) { return this.player.isAlive(); }
    public boolean isEmpty() {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (!s.isEmpty()) return false;
        return true;
    }
    public void clearContent() { for (NonNullList<ItemStack> list : compartments) for (int i = 0; i < list.size(); i++) list.set(i, ItemStack.EMPTY); }

    // Merges into matching stacks first (selected, off hand, then the main list), then fills empty slots;
    // the stack passed in is shrunk by what went in. True when all of it went in.
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        mergeInto(getSelected(), stack);
        mergeInto(offhand.get(0), stack);
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) mergeInto(items.get(i), stack);
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                int n = Math.min(stack.getCount(), stack.getMaxStackSize());
                items.set(i, stack.split(n));
            }
        }
        return stack.isEmpty();
    }
    private static void mergeInto(ItemStack there, ItemStack stack) {
        if (stack.isEmpty() || there.isEmpty() || !ItemStack.isSameItemSameComponents(there, stack)) return;
        int n = Math.min(stack.getCount(), there.getMaxStackSize() - there.getCount());
        if (n > 0) { there.grow(n); stack.shrink(n); }
    }
    public boolean contains(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) return true;
        return false;
    }
    // Everything is thrown out around the player (death without keepInventory).
    public void dropAll() {
        for (NonNullList<ItemStack> list : compartments) for (int i = 0; i < list.size(); i++) {
            ItemStack s = list.get(i);
            if (!s.isEmpty()) { player.drop(s, true, false); list.set(i, ItemStack.EMPTY); }
        }
    }
    // Each held stack gets its inventory tick, as the player's tick does.
    public void tick() {
        // Only the main list ticks; Minecraft also ticks armour and off-hand stacks.
        for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty()) items.get(i).inventoryTick(player.level(), player, i, selected == i);
    }
}
