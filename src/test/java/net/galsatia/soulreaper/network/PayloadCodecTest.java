/*
 * Encodes each network payload with its stream codec and decodes it back. It checks the exact
 * number of bytes written, that decoding reads the whole buffer, and that the decoded payload
 * equals the original.
 */
package net.galsatia.soulreaper.network;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.codec.StreamCodec;
import org.junit.jupiter.api.Test;

class PayloadCodecTest {
    /**
     * Encodes the value into a fresh buffer and asserts its size. It then decodes and asserts no
     * bytes are left, so a codec that writes more than it reads fails here.
     */
    private static <T> T roundTrip(StreamCodec<ByteBuf, T> codec, T value, int expectedBytes) {
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, value);
        assertEquals(expectedBytes, buf.readableBytes());
        T back = codec.decode(buf);
        assertEquals(0, buf.readableBytes());
        return back;
    }

    @Test
    void syncPayloadsCarryTheirValue() {
        // These sizes match a VarInt: 300 needs two 7-bit groups, and -1 takes the full 5 bytes
        // because negatives set the top bits.
        assertEquals(new SoulDebtSyncPayload(300), roundTrip(SoulDebtSyncPayload.STREAM_CODEC, new SoulDebtSyncPayload(300), 2));
        assertEquals(new SoulDebtSyncPayload(-1), roundTrip(SoulDebtSyncPayload.STREAM_CODEC, new SoulDebtSyncPayload(-1), 5));
        assertEquals(new SoulActiveSyncPayload(60), roundTrip(SoulActiveSyncPayload.STREAM_CODEC, new SoulActiveSyncPayload(60), 1));
    }

    @Test
    void requestPayloadsAreEmpty() {
        // Request payloads write no bytes, and a decoded one still equals a new instance.
        assertEquals(new CycleStancePayload(), roundTrip(CycleStancePayload.STREAM_CODEC, new CycleStancePayload(), 0));
        assertEquals(new SortVesselPayload(), roundTrip(SortVesselPayload.STREAM_CODEC, new SortVesselPayload(), 0));
    }
}
