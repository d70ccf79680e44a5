package net.galsatia.soulreaper.util;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Automation view of a machine's inventory: items go in only through the input slots and come out
 * only through the output slots. On the fusion altar a hopper can't pull an unfused soul back out
 * or push souls into the result slot.
 */
public class AltarIoItemHandler implements IItemHandler {

    private final IItemHandler inner;
    private final int[] inputs;
    private final int[] outputs;

    /**
     * The slot arrays are stored as given, not copied. A later change to them changes this view.
     */
    public AltarIoItemHandler(IItemHandler inner, int[] inputs, int[] outputs) {
        this.inner = inner;
        this.inputs = inputs;
        this.outputs = outputs;
    }

    /**
     * This is a linear scan, so a slot listed twice does no harm.
     */
    private static boolean contains(int[] slots, int slot) {
        for (int s : slots) {
            if (s == slot) return true;
        }
        return false;
    }

    @Override
    public int getSlots() {
        // Every slot still shows, so slot indices match those of the inner handler.
        return inner.getSlots();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return inner.getStackInSlot(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // A slot that is not an input hands the whole stack back.
        return contains(inputs, slot) ? inner.insertItem(slot, stack, simulate) : stack;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        // A slot that is not an output gives EMPTY, which to automation means that nothing can be
        // taken.
        return contains(outputs, slot) ? inner.extractItem(slot, amount, simulate) : ItemStack.EMPTY;
    }

    @Override
    public int getSlotLimit(int slot) {
        return inner.getSlotLimit(slot);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        // Outputs report invalid, so automation never picks them as a destination.
        return contains(inputs, slot) && inner.isItemValid(slot, stack);
    }
}
