package net.galsatia.soulreaper.screen;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.galsatia.soulreaper.block.entity.FusionAltarBlockEntity;

/**
 * Altar menu: two soul inputs, the result slot and the player inventory. The four altar data
 * values (progress, cycle length, empower-blocked flag, bad-pair flag) reach the client through
 * the menu's data slots.
 */
public class FusionAltarMenu extends MachineMenu {

    /** Client-side: the altar position arrives in the extra data. */
    public FusionAltarMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        // The block entity at the sent position is cast to an altar, so that position must hold
        // one. The four-value copy must match the four values the server syncs, or indices 2 and 3
        // read out of range.
        this(containerId, playerInventory,
                (FusionAltarBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(4));
    }

    public FusionAltarMenu(int containerId, Inventory playerInventory, FusionAltarBlockEntity altar) {
        // The server binds the altar's live data, so its changes reach the client copy.
        this(containerId, playerInventory, altar, altar.getContainerData());
    }

    private FusionAltarMenu(int containerId, Inventory playerInventory, FusionAltarBlockEntity altar, ContainerData data) {
        // Inputs A and B sit left of the progress arrow (x=101), the result right of it.
        super(ModMenuTypes.FUSION_ALTAR.get(), containerId, playerInventory, altar, altar.getItemHandler(), data,
                56, 35, 78, 35, 134, 35);
    }

    /** A prime pair waits for an empowered altar. */
    public boolean isEmpowerBlocked() {
        // Index 2 is the empower-blocked flag; any non-zero value counts as set.
        return data.get(2) != 0;
    }

    /** Two souls are placed but they don't combine. */
    public boolean isBadPair() {
        // Index 3 is the bad-pair flag; any non-zero value counts as set.
        return data.get(3) != 0;
    }
}
