package net.galsatia.soulreaper.screen;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.galsatia.soulreaper.block.entity.SoulForgeBlockEntity;

/** Forge menu: the gear slot, the soul slot and the player inventory, with the mending progress. */
public class SoulForgeMenu extends MachineMenu {

    /** Client-side: the forge position arrives in the extra data. */
    public SoulForgeMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        // The client builds its own two-slot data to match the server's. If the sent position
        // holds anything other than a SoulForgeBlockEntity, the unchecked cast throws.
        this(containerId, playerInventory,
                (SoulForgeBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(2));
    }

    /**
     * Server-side: the menu is given the forge's own ContainerData.
     */
    public SoulForgeMenu(int containerId, Inventory playerInventory, SoulForgeBlockEntity forge) {
        this(containerId, playerInventory, forge, forge.getContainerData());
    }

    /**
     * The slot positions 56,35 and 116,35 are the ones SoulForgeScreen places its arrow between.
     */
    private SoulForgeMenu(int containerId, Inventory playerInventory, SoulForgeBlockEntity forge, ContainerData data) {
        // Gear left, souls right.
        super(ModMenuTypes.SOUL_FORGE.get(), containerId, playerInventory, forge, forge.getItemHandler(), data,
                56, 35, 116, 35);
    }
}
