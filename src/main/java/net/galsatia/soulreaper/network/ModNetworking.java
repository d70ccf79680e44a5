package net.galsatia.soulreaper.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.galsatia.soulreaper.client.ClientSoulActive;
import net.galsatia.soulreaper.client.ClientSoulDebt;
import net.galsatia.soulreaper.item.custom.SoulScytheItem;
import net.galsatia.soulreaper.screen.SoulVesselMenu;
import net.galsatia.soulreaper.util.SoulAbilities;
import net.galsatia.soulreaper.util.SoulActives;

/**
 * Central registration hub for all custom payloads exchanged between client
 * and server. Registered on the {@code MOD} bus via {@code @EventBusSubscriber}.
 *
 * <p>Each handler wraps its work in {@code context.enqueueWork(...)} so it runs
 * on the main thread. {@code context.player()} returns the sender (server payload)
 * or the local player (client payload).
 */
@EventBusSubscriber(modid = "soulreaper", bus = EventBusSubscriber.Bus.MOD)
public final class ModNetworking {

    private ModNetworking() {}

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // Protocol version "1"; bump it when any payload layout changes so mismatched peers are
        // refused.
        PayloadRegistrar r = event.registrar("1");

        // Client -> Server: Colossus toggle. Sender-driven —
        // server reads context.player() for identity.
        r.playToServer(
                ToggleColossusPayload.TYPE,
                ToggleColossusPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    // Checked as ServerPlayer because the handlers below need server-side player
                    // state; any other player type is ignored.
                    Player player = context.player();
                    if (player instanceof ServerPlayer sp) {
                        SoulAbilities.handleColossusToggle(sp);
                    }
                })
        );

        // Client -> Server: generic Soul Active key. Sender-driven —
        // server reads context.player() for identity and routes via
        // SoulActives.activate.
        r.playToServer(
                ActivateSoulPayload.TYPE,
                ActivateSoulPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    // Identity always comes from the connection, never from packet data, so a
                    // client cannot act for another player.
                    Player player = context.player();
                    if (player instanceof ServerPlayer sp) {
                        SoulActives.activate(sp);
                    }
                })
        );

        // Client -> Server: rotate the Soulreaper's stance via
        // SoulScytheItem.cycleStance.
        r.playToServer(
                CycleStancePayload.TYPE,
                CycleStancePayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    // Runs inside enqueueWork because handlers arrive on the network thread and
                    // game state must be touched on the main thread.
                    Player player = context.player();
                    if (player instanceof ServerPlayer sp) {
                        SoulScytheItem.cycleStance(sp);
                    }
                })
        );

        // Client -> Server: sheathe / unsheathe the Soulreaper via
        // SoulScytheItem.toggleSheath. The packet carries no data.
        r.playToServer(
                ToggleSheathPayload.TYPE,
                ToggleSheathPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    Player player = context.player();
                    if (player instanceof ServerPlayer sp) {
                        SoulScytheItem.toggleSheath(sp);
                    }
                })
        );

        // Client -> Server: sort the open Soul Vessel. Only acts when the
        // player's open container is a SoulVesselMenu.
        r.playToServer(
                SortVesselPayload.TYPE,
                SortVesselPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    // Ignored when the sender has no vessel open, so a stale or unsolicited packet
                    // cannot sort another container.
                    Player player = context.player();
                    if (player instanceof ServerPlayer sp
                            && sp.containerMenu instanceof SoulVesselMenu menu) {
                        menu.sortContents();
                    }
                })
        );

        // Server -> Client: soul debt payload. Stores the value in ClientSoulDebt
        // on the receiving client.
        r.playToClient(
                SoulDebtSyncPayload.TYPE,
                SoulDebtSyncPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        ClientSoulDebt.set(payload.debt()))
        );

        // Server -> Client: cooldown payload. Stores the value in ClientSoulActive
        // on the receiving client.
        r.playToClient(
                SoulActiveSyncPayload.TYPE,
                SoulActiveSyncPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        ClientSoulActive.set(payload.cooldown()))
        );
    }
}
