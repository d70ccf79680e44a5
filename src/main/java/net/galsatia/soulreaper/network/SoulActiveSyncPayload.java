/*
 * Carries the active-ability cooldown from server to client as one int. STREAM_CODEC writes it as
 * a VarInt and rebuilds the record through its constructor, and type() ties it to the registered
 * channel id.
 */
package net.galsatia.soulreaper.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server -> Client: sync the Soulreaper's active-ability cooldown to the client.
 *
 * @param cooldown remaining cooldown
 */
public record SoulActiveSyncPayload(int cooldown) implements CustomPacketPayload {

    public static final Type<SoulActiveSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("soulreaper", "soul_active_sync"));

    /**
     * VarInt keeps small cooldowns short: values below 128 take one byte, while negatives take
     * five.
     */
    public static final StreamCodec<ByteBuf, SoulActiveSyncPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SoulActiveSyncPayload::cooldown,
            SoulActiveSyncPayload::new);

    @Override
    public Type<SoulActiveSyncPayload> type() {
        return TYPE;
    }
}
