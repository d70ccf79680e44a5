package net.galsatia.soulreaper.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Client -> Server: cycle the Soulreaper's stance.
 *
 * <p>Sender identity comes from the {@link net.neoforged.neoforge.network.handling.IPayloadContext},
 * and {@link net.galsatia.soulreaper.item.custom.SoulScytheItem#cycleStance} handles it server-side.
 */
public record CycleStancePayload() implements CustomPacketPayload {

    /**
     * Channel id shared by both sides; changing it breaks compatibility with peers on the old id.
     */
    public static final Type<CycleStancePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("soulreaper", "cycle_stance"));

    /**
     * No fields are sent, so every decode yields this one instance.
     */
    public static final StreamCodec<ByteBuf, CycleStancePayload> STREAM_CODEC =
            StreamCodec.unit(new CycleStancePayload());

    @Override
    public Type<CycleStancePayload> type() {
        return TYPE;
    }
}
