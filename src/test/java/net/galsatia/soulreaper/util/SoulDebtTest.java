package net.galsatia.soulreaper.util;

import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.client.ClientSoulDebt;
import net.galsatia.soulreaper.entity.custom.SoulWraithEntity;
import net.galsatia.soulreaper.item.ModItems;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class SoulDebtTest {
    @BeforeAll static void load() { Host.start("client"); }

    private static void forgeCore(ServerPlayer p) {
        ItemStack core = new ItemStack(ModItems.COLOSSUS_CORE.get());
        p.setItemInHand(InteractionHand.MAIN_HAND, core);
        p.gameMode.useItem(p, p.level(), core, InteractionHand.MAIN_HAND);
    }

    // The game loop for the player's own level only: the level ticks, then the player's tick ends.
    private static long wraithsAfter(ServerPlayer p, int ticks) {
        for (int i = 0; i < ticks; i++) {
            p.serverLevel().tick();
            // The tick event is posted by hand after the level tick. Without it, no handler on
            // PlayerTickEvent.Post would run for this player.
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
        }
        // Only wraiths within 12 blocks that target this player are counted.
        return p.serverLevel().getEntitiesOfClass(SoulWraithEntity.class, new AABB(p.blockPosition()).inflate(12),
                w -> w.getTarget() == p).size();
    }

    // C1: debt from forged cores reaches the client on each change, on login and respawn; at 40 the player is warned.
    @Test
    void debtReachesTheClient() {
        // Seeded with 7, so the login check proves the server pushed 0 rather than leaving the
        // client value as it was.
        ClientSoulDebt.set(7);
        ServerPlayer p = SoulPlay.alone("c1_debt", 5300, true);
        assertEquals(0, ClientSoulDebt.get(), "login");
        ItemStack full = new ItemStack(ModItems.SOUL_SCYTHE.get());
        for (int cores : new int[]{2, 2, 1}) {
            // While debt is zero, the two cores go onto the one full stack, which then holds two.
            // Every later round gets a fresh scythe.
            p.setItemInHand(InteractionHand.OFF_HAND, cores == 2 && SoulDebt.get(p) == 0 ? full : new ItemStack(ModItems.SOUL_SCYTHE.get()));
            for (int i = 0; i < cores; i++) forgeCore(p);
            // After every round the client copy must equal the server value, so each change is
            // synced.
            assertEquals(SoulDebt.get(p), ClientSoulDebt.get());
        }
        // Five cores, 40 debt; a third core on a full blade is refused and adds none.
        p.setItemInHand(InteractionHand.OFF_HAND, full);
        // The full scythe already holds two cores, so this third is refused and debt stays at 40.
        forgeCore(p);
        assertEquals(40, SoulDebt.get(p));
        assertEquals(40, ClientSoulDebt.get());
        assertTrue(p.actionBarMessages.stream().anyMatch(m -> m.getContents() instanceof TranslatableContents t && t.getKey().equals("message.soulreaper.soul_debt.haunt")));

        // The client copy is zeroed, so the respawn check can only pass by a fresh sync.
        ClientSoulDebt.set(0);
        p = Host.respawn(p, false);
        assertEquals(40, SoulDebt.get(p));
        assertEquals(40, ClientSoulDebt.get(), "respawn");
        SoulDebt.set(p, 0);
    }

    // Not by day, not below 40; at 40 by night a wraith comes for the player.
    @Test
    void hauntsOnlyAtNightFromForty() {
        ServerPlayer p = SoulPlay.alone("c1_haunt", 5400);
        // Time 1000 is day. Even a debt of 60 brings no wraith over 2000 ticks.
        p.serverLevel().setDayTime(1000);
        SoulDebt.set(p, 60);
        assertEquals(0, wraithsAfter(p, 2000));
        p.serverLevel().setDayTime(14000);
        // 39 is one below the threshold, so night alone brings nothing.
        SoulDebt.set(p, 39);
        assertEquals(0, wraithsAfter(p, 2000));
        SoulDebt.set(p, 40);
        long found = 0;
        // Spawning is random, so this makes up to 60 tries of 1000 ticks each. Each try sets night
        // again, because ticking moves the time on.
        for (int i = 0; i < 60 && found == 0; i++) {
            p.serverLevel().setDayTime(14000);
            found = wraithsAfter(p, 1000);
        }
        assertTrue(found > 0);
        SoulDebt.set(p, 0);
    }
}
