/*
 * Declares the empty client-to-server sort request. TYPE supplies its channel id, and STREAM_CODEC
 * writes no bytes, decoding every packet to one shared instance.
 */
package net.galsatia.soulreaper.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> Server: sort the open Soul Vessel's contents. No payload. */
public record SortVesselPayload() implements CustomPacketPayload {

    /**
     * Both sides must register this same id for the packet to be routed.
     */
    public static final Type<SortVesselPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("soulreaper", "sort_vessel"));

    public static final StreamCodec<ByteBuf, SortVesselPayload> STREAM_CODEC =
            StreamCodec.unit(new SortVesselPayload());

    @Override
    public Type<SortVesselPayload> type() {
        return TYPE;
    }
}
