/*
 * Each client tick, counts down the local soul-active timer and then turns queued presses of four
 * key mappings into server-bound packets, one packet per press. Separately, it cancels
 * first-person hand rendering while the held scythe stack reports itself sheathed.
 */
package net.galsatia.soulreaper.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.galsatia.soulreaper.item.custom.SoulScytheItem;
import net.galsatia.soulreaper.network.ActivateSoulPayload;
import net.galsatia.soulreaper.network.CycleStancePayload;
import net.galsatia.soulreaper.network.ToggleColossusPayload;
import net.galsatia.soulreaper.network.ToggleSheathPayload;

/** Client-only input: detects key presses and forwards them to the server. */
@EventBusSubscriber(modid = "soulreaper", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public final class ClientInputEvents {

    private ClientInputEvents() {}

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Runs first and on every tick, so the countdown advances whether or not any key was
        // pressed.
        ClientSoulActive.clientTick();
        // consumeClick() returns true once per queued press, so each press sends one packet.
        while (ModKeyMappings.TOGGLE_COLOSSUS.consumeClick()) {
            // Several presses queued in one tick send several packets; the four loops run in fixed
            // order, so a colossus toggle is sent before soul, stance and sheath packets from the
            // same tick.
            PacketDistributor.sendToServer(new ToggleColossusPayload());
        }
        while (ModKeyMappings.ACTIVATE_SOUL.consumeClick()) {
            PacketDistributor.sendToServer(new ActivateSoulPayload());
        }
        while (ModKeyMappings.KATANA_STANCE.consumeClick()) {
            PacketDistributor.sendToServer(new CycleStancePayload());
        }
        while (ModKeyMappings.KATANA_SHEATH.consumeClick()) {
            PacketDistributor.sendToServer(new ToggleSheathPayload());
        }
    }

    /** Hide the first-person hand while the held scythe item is sheathed. */
    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        // sheathed() is reached only after the instanceof check confirms a scythe stack; the event
        // fires per hand, so only the hand holding a sheathed scythe is hidden.
        if (event.getItemStack().getItem() instanceof SoulScytheItem
                && SoulScytheItem.sheathed(event.getItemStack())) {
            // Applies to this frame only; the check repeats every frame, so the hand reappears as
            // soon as the scythe is unsheathed.
            event.setCanceled(true);
        }
    }

}
