package net.galsatia.soulreaper.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Client -> Server: sheathe / unsheathe the Soulreaper.
 * This payload carries no data — sender identity comes from the
 * {@link net.neoforged.neoforge.network.handling.IPayloadContext}, and
 * {@link net.galsatia.soulreaper.item.custom.SoulScytheItem#toggleSheath} handles it
 * server-side.
 */
public record ToggleSheathPayload() implements CustomPacketPayload {

    /**
     * Channel id for the sheath toggle; renaming breaks compatibility between client and server.
     */
    public static final Type<ToggleSheathPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("soulreaper", "toggle_sheath"));

    /**
     * No fields are sent, so every decode yields this one instance regardless of input.
     */
    public static final StreamCodec<ByteBuf, ToggleSheathPayload> STREAM_CODEC =
            StreamCodec.unit(new ToggleSheathPayload());

    @Override
    public Type<ToggleSheathPayload> type() {
        return TYPE;
    }
}
