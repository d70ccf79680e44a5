/*
 * On mod-bus capability registration, gives hoppers and other automation an item handler for each
 * of three machine block entities by wrapping the machine's own handler instead of handing it out
 * directly. The crucible and forge wrappers take a single slot index, while the altar wrapper
 * takes an array of input slots and an array of output slots. Each lambda ignores the side
 * argument, so every face gets the same kind of wrapper, built anew over the block entity's live
 * handler each time the lambda is called.
 */
package net.galsatia.soulreaper.capability;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.galsatia.soulreaper.block.entity.FusionAltarBlockEntity;
import net.galsatia.soulreaper.block.entity.ModBlockEntities;
import net.galsatia.soulreaper.block.entity.SoulCrucibleBlockEntity;
import net.galsatia.soulreaper.block.entity.SoulForgeBlockEntity;
import net.galsatia.soulreaper.util.AltarIoItemHandler;
import net.galsatia.soulreaper.util.LockedSlotItemHandler;

/** Registers item-handler block capabilities so hoppers automate the machines. */
@EventBusSubscriber(modid = "soulreaper", bus = EventBusSubscriber.Bus.MOD)
public final class ModCapabilities {

    /**
     * Private constructor: the class only carries the static event handler.
     */
    private ModCapabilities() {}

    /**
     * Found through the class-level subscriber annotation on the mod bus; the block entity types
     * come from get() on their registry holders, which is valid here because registries are filled
     * before capability registration fires.
     */
    @SubscribeEvent
    public static void register(RegisterCapabilitiesEvent event) {
        // Crucible: handler wrapped with slot 0 locked.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.SOUL_CRUCIBLE.get(),
                (be, side) -> new LockedSlotItemHandler(be.getItemHandler(), SoulCrucibleBlockEntity.SLOT_SCYTHE));

        // Forge: handler wrapped with slot 0 locked.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.SOUL_FORGE.get(),
                (be, side) -> new LockedSlotItemHandler(be.getItemHandler(), SoulForgeBlockEntity.SLOT_ITEM));

        // Altar: automation reaches only the two input slots (0, 1) and the result slot (2).
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.FUSION_ALTAR.get(),
                (be, side) -> new AltarIoItemHandler(be.getItemHandler(),
                        new int[]{FusionAltarBlockEntity.SLOT_INPUT_A, FusionAltarBlockEntity.SLOT_INPUT_B},
                        new int[]{FusionAltarBlockEntity.SLOT_RESULT}));
    }
}
