package net.galsatia.soulreaper.util;

import java.util.stream.IntStream;

import net.neoforged.neoforge.items.IItemHandler;

/**
 * Automation view of a machine's inventory with one slot locked: hoppers and pipes can neither
 * insert into nor extract from that slot. Every other slot is both an input and an output, so it
 * passes straight through to the machine's own handler, whose validity checks and limits apply.
 */
public class LockedSlotItemHandler extends AltarIoItemHandler {

    public LockedSlotItemHandler(IItemHandler inner, int lockedSlot) {
        // The slot count is read once, at construction. With 3 slots and slot 1 locked, both
        // inputs and outputs are {0, 2}.
        super(inner, allBut(inner, lockedSlot), allBut(inner, lockedSlot));
    }

    private static int[] allBut(IItemHandler inner, int lockedSlot) {
        // A lockedSlot outside 0 to getSlots()-1 filters nothing, so every slot stays open.
        return IntStream.range(0, inner.getSlots()).filter(slot -> slot != lockedSlot).toArray();
    }
}
