package net.galsatia.soulreaper.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Client -> Server: toggle the Colossus ability on the sender's Soulreaper.
 * Handled by {@link net.galsatia.soulreaper.util.SoulAbilities#handleColossusToggle}.
 *
 * <p>No payload — all sender identity comes from the
 * {@link net.neoforged.neoforge.network.handling.IPayloadContext}.
 */
public record ToggleColossusPayload() implements CustomPacketPayload {

    /**
     * Channel id for the Colossus toggle; renaming breaks compatibility between client and server.
     */
    public static final Type<ToggleColossusPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("soulreaper", "toggle_colossus"));

    /**
     * No fields are sent, so every decode yields this one instance regardless of input.
     */
    public static final StreamCodec<ByteBuf, ToggleColossusPayload> STREAM_CODEC =
            StreamCodec.unit(new ToggleColossusPayload());

    @Override
    public Type<ToggleColossusPayload> type() {
        return TYPE;
    }
}
