// Stand-in for NeoForge's PacketDistributor: plain, enough to run this mod without the game.
package net.neoforged.neoforge.network;

import java.util.function.Supplier;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

// Sends payloads over the one connection the host has: its local client player and that player's server side.
public final class PacketDistributor {
    private static Supplier<? extends Player> localPlayer = () -> null;
    private static Supplier<? extends ServerPlayer> connectedPlayer = () -> null;

    private PacketDistributor() {}

    // Host entry: the client's local player and the server player its connection belongs to (either may give null: not connected).
    public static void connect(Supplier<? extends Player> local, Supplier<? extends ServerPlayer> server) { localPlayer = local; connectedPlayer = server; }

    public static void sendToServer(CustomPacketPayload payload) {
        ServerPlayer sender = connectedPlayer.get();
        if (sender != null && localPlayer.get() != null) NetworkRegistry.deliver(true, payload, sender, sender.level().registryAccess());
    }
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Player local = localPlayer.get();
        // A payload for any other player is dropped here; NeoForge sends to whichever player is
        // named.
        if (local != null && player == connectedPlayer.get()) NetworkRegistry.deliver(false, payload, local, local.level().registryAccess());
    }
}
