package net.galsatia.soulreaper.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Client -> Server: activate the Soulreaper's active ability.
 * Dispatched to {@link net.galsatia.soulreaper.util.SoulActives#activate}.
 *
 * <p>No payload — sender identity comes from the {@link net.neoforged.neoforge.network.handling.IPayloadContext}.
 */
public record ActivateSoulPayload() implements CustomPacketPayload {

    /**
     * The id must match on client and server; renaming it breaks the channel between differing
     * builds.
     */
    public static final Type<ActivateSoulPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("soulreaper", "activate_soul"));

    /**
     * Unit codec writes no bytes and always decodes to the same shared instance.
     */
    public static final StreamCodec<ByteBuf, ActivateSoulPayload> STREAM_CODEC =
            StreamCodec.unit(new ActivateSoulPayload());

    @Override
    public Type<ActivateSoulPayload> type() {
        return TYPE;
    }
}
