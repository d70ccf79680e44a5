package net.galsatia.soulreaper.screen;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.galsatia.soulreaper.block.entity.SoulCrucibleBlockEntity;

/** Crucible menu: the scythe slot, the soul slot and the player inventory, with the infusion progress. */
public class SoulCrucibleMenu extends MachineMenu {

    /** Client-side: the crucible position arrives in the extra data. */
    public SoulCrucibleMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        // The client builds its own two-slot data to match the server's. The block entity at the
        // sent position is cast unchecked, so anything other than a SoulCrucibleBlockEntity there
        // makes the cast throw.
        this(containerId, playerInventory,
                (SoulCrucibleBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(2));
    }

    /**
     * Server-side: the menu is given the crucible's own ContainerData instead of a fresh one.
     */
    public SoulCrucibleMenu(int containerId, Inventory playerInventory, SoulCrucibleBlockEntity crucible) {
        this(containerId, playerInventory, crucible, crucible.getContainerData());
    }

    /**
     * The scythe slot at x=56 and the soul slot at x=116 are the two slots SoulCrucibleScreen
     * centres its bar between.
     */
    private SoulCrucibleMenu(int containerId, Inventory playerInventory, SoulCrucibleBlockEntity crucible,
            ContainerData data) {
        // Scythe left, souls right.
        super(ModMenuTypes.SOUL_CRUCIBLE.get(), containerId, playerInventory, crucible, crucible.getItemHandler(), data,
                56, 35, 116, 35);
    }
}
