/*
 * Checks the mod's advancement helper on a running server. Each advancement id the mod awards must
 * load from data, ModAdvancements.grant must complete one for a player and survive repeats and
 * unknown ids, and grantNearest must credit only the closest player near a position. The private
 * helpers look advancements up on Host.server under the soulreaper namespace and read a player's
 * progress from them.
 */
package net.galsatia.soulreaper.util;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class ModAdvancementsTest {
    @BeforeAll static void load() { Host.start("client"); }

    private static AdvancementHolder advancement(String id) {
        // The server's advancement lookup returns null for an id that was never loaded, which is
        // what the data check catches.
        return Host.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("soulreaper", id));
    }

    private static boolean done(ServerPlayer p, String id) {
        return p.getAdvancements().getOrStartProgress(advancement(id)).isDone();
    }

    // C12: every id the mod awards ships as data; grant completes it once; grantNearest credits the nearest
    // player within 16 blocks, nobody beyond, and nothing on the client.
    @Test
    void grantAndGrantNearest() {
        for (String id : new String[]{"storm_reaper", "complete_ritual", "first_fusion", "empowered_fusion", "soul_forge", "soul_crucible"})
            assertNotNull(advancement(id), id);
        ServerPlayer p = SoulPlay.alone("c12_grant", 6800);
        ModAdvancements.grant(p, "storm_reaper");
        assertTrue(done(p, "storm_reaper"));
        // A repeated grant and an unknown id must neither throw nor undo the progress already
        // completed.
        ModAdvancements.grant(p, "storm_reaper");
        ModAdvancements.grant(p, "no_such_advancement");
        assertTrue(done(p, "storm_reaper"));

        ServerLevel level = p.serverLevel();
        ServerPlayer near = SoulPlay.into(Host.join("c12_near"), level, 6810);
        BlockPos machine = new BlockPos(6812, 64, 0);
        // The machine at x 6812 is about 1.5 blocks from near (x 6810.5) and 11.5 from p (x
        // 6800.5), so both are in reach and only near should be credited.
        ModAdvancements.grantNearest(level, machine, "soul_forge");
        assertTrue(done(near, "soul_forge"));
        assertFalse(done(p, "soul_forge"), "farther away");
        // Twenty blocks east, near is about 21.5 blocks away, past the 16-block reach.
        ModAdvancements.grantNearest(level, machine.east(20), "soul_crucible");
        // The client's own level is passed here, where nothing may be awarded.
        ModAdvancements.grantNearest(Minecraft.getInstance().level, machine, "soul_crucible");
        assertFalse(done(near, "soul_crucible"));
    }
}
