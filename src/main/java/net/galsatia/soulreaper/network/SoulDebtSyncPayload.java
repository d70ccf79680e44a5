/*
 * Carries the player's Soul Debt from server to client as one int, which STREAM_CODEC encodes as a
 * VarInt and decodes straight into the record constructor.
 */
package net.galsatia.soulreaper.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server -> Client: sync the player's current Soul Debt to the client.
 *
 * @param debt player-wide Soul Debt
 */
public record SoulDebtSyncPayload(int debt) implements CustomPacketPayload {

    public static final Type<SoulDebtSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("soulreaper", "soul_debt_sync"));

    /**
     * VarInt encoding: a debt below 128 fits in one byte, while any negative debt takes five.
     */
    public static final StreamCodec<ByteBuf, SoulDebtSyncPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SoulDebtSyncPayload::debt,
            SoulDebtSyncPayload::new);

    @Override
    public Type<SoulDebtSyncPayload> type() {
        return TYPE;
    }
}
