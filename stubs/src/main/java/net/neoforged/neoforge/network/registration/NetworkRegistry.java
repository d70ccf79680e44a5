// Stand-in for NeoForge's NetworkRegistry: plain, enough to run this mod without the game.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

// The registered payload types per direction, and delivery: encode, decode on the other side, handle.
public final class NetworkRegistry {
    record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}

    private static final Map<ResourceLocation, Entry<?>> TO_SERVER = new LinkedHashMap<>();
    private static final Map<ResourceLocation, Entry<?>> TO_CLIENT = new LinkedHashMap<>();

    private NetworkRegistry() {}

    static void register(boolean toServer, CustomPacketPayload.Type<?> type, Entry<?> entry) {
        if ((toServer ? TO_SERVER : TO_CLIENT).putIfAbsent(type.id(), entry) != null)
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
    }
    public static Map<ResourceLocation, ?> toServer() { return Collections.unmodifiableMap(TO_SERVER); }
    public static Map<ResourceLocation, ?> toClient() { return Collections.unmodifiableMap(TO_CLIENT); }

    // Sends the payload through its stream codec and hands the decoded copy to the handler registered for its type.
    public static void deliver(boolean toServer, CustomPacketPayload payload, Player receiverSide, RegistryAccess registries) {
        Entry<?> entry = (toServer ? TO_SERVER : TO_CLIENT).get(payload.type().id());
        if (entry == null) throw new IllegalStateException("No " + (toServer ? "server" : "client") + " handler for payload " + payload.type().id());
        handle(entry, payload, receiverSide, registries);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void handle(Entry<T> entry, CustomPacketPayload payload, Player player, RegistryAccess registries) {
        // The payload crosses no connection: it is encoded and decoded in place, and the handler
        // runs on the caller's thread before deliver returns. NeoForge sends it over the network
        // and handles it later on the receiving side.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registries);
        entry.codec().encode(buf, (T) payload);
        T received = entry.codec().decode(buf);
        if (buf.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        entry.handler().handle(received, new IPayloadContext() {
            public Player player() { return player; }
            public CompletableFuture<Void> enqueueWork(Runnable task) { task.run(); return CompletableFuture.completedFuture(null); }
        });
    }
}
