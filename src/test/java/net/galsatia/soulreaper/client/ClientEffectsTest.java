/*
 * Checks the particles the client spawns for the scythe aura and the soul trail. over() clears the
 * client level's particle record, ticks, and returns a copy of what was spawned. Each test changes
 * the player's state, ticks once so the change reaches the client, and then samples a window of
 * ticks. Debt is reset in a finally block because the player state stays in the shared host.
 */
package net.galsatia.soulreaper.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.galsatia.soulreaper.components.ModDataComponents;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.util.SoulDebt;
import standin.Host;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// G6: the katana aura and the soul trail spawn their particles on the client.
class ClientEffectsTest {
    @BeforeAll static void load() { Host.start("client"); }

    // The particles the client level records over the given ticks.
    private static List<Level.Particle> over(int ticks) {
        // The client level records every particle it spawns in this list; clearing it first keeps
        // earlier ticks out of the sample.
        List<Level.Particle> particles = Minecraft.getInstance().level.particles;
        particles.clear();
        Host.tick(ticks);
        // Copying the list keeps the result fixed while later ticks go on adding to the live list.
        return List.copyOf(particles);
    }

    @Test
    void auraGrowsWithTheScythesTier() {
        ServerPlayer p = Host.join("g6_aura", true);
        p.moveTo(4600, 64, 0, 0, 0);
        ItemStack scythe = new ItemStack(ModItems.SOUL_SCYTHE.get());
        p.setItemInHand(InteractionHand.MAIN_HAND, scythe);
        Host.tick(1);
        assertEquals(List.of(), over(5), "a fresh scythe has no aura");

        // 25 kills reach tier 1, and one puff per tick gives 10 particles over 10 ticks.
        scythe.set(ModDataComponents.SOUL_KILLS.get(), 25);
        Host.tick(1);
        List<Level.Particle> tier1 = over(10);
        assertEquals(10, tier1.size(), "one puff a tick at tier 1");
        // Every puff stays within 0.55 blocks of the player's x and between the feet at 64 and
        // 65.9.
        assertTrue(tier1.stream().allMatch(q -> q.type() == ParticleTypes.SOUL && Math.abs(q.x() - 4600) <= 0.55 && q.y() >= 64 && q.y() <= 65.9));

        scythe.set(ModDataComponents.SOUL_KILLS.get(), 300);
        Host.tick(1);
        List<Level.Particle> tier3 = over(10);
        // At 300 kills, 30 particles in 10 ticks means three per tick.
        assertEquals(30, tier3.size());
        assertTrue(tier3.stream().allMatch(q -> q.type() == ParticleTypes.SOUL_FIRE_FLAME));

        // The guide pauses the game, and closing the screen in finally keeps later tests unpaused.
        GuideScreen.open();
        try { assertEquals(List.of(), over(5), "nothing spawns while paused"); } finally { Minecraft.getInstance().setScreen(null); }
    }

    @Test
    void trailFollowsDebtAndCarriedSouls() {
        ServerPlayer p = Host.join("g6_trail", true);
        p.moveTo(4610, 64, 0, 0, 0);
        p.getInventory().add(new ItemStack(ModItems.SOUL_VESSEL.get()));
        Host.tick(1);
        assertEquals(List.of(), over(40), "no debt, an empty vessel: no trail");

        ItemStack full = new ItemStack(ModItems.SOUL_VESSEL.get());
        full.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(ModItems.COW_SOUL.get()))));
        p.getInventory().add(full);
        Host.tick(1);
        List<Level.Particle> carried = over(100);
        assertFalse(carried.isEmpty());
        // An exact y of 64.9 is the feet at 64 plus 0.9.
        assertTrue(carried.stream().allMatch(q -> q.type() == ParticleTypes.SOUL && q.y() == 64.9), "puffs at waist height");

        try {
            SoulDebt.add(p, 50);
            Host.tick(1);
            assertTrue(over(40).stream().anyMatch(q -> q.type() == ParticleTypes.SOUL_FIRE_FLAME), "heavy debt trails soul fire");
        } finally {
            // Clearing the debt and ticking once lets the client pick up the reset before the next
            // test.
            SoulDebt.set(p, 0);
            Host.tick(1);
        }
    }
}
