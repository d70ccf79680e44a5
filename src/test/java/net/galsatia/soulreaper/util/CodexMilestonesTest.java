package net.galsatia.soulreaper.util;

import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.item.ModItems;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class CodexMilestonesTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Drops the stack dx blocks along x from the player.
     */
    private static ItemEntity drop(ServerPlayer p, ItemStack stack, double dx) {
        ItemEntity item = new ItemEntity(p.level(), p.getX() + dx, p.getY(), p.getZ(), stack);
        p.level().addFreshEntity(item);
        return item;
    }

    // Picks up the souls from..to of ALL_SOULS (plus a repeat and a bottle, which don't count) and lets the Codex look.
    private static void pickUp(ServerPlayer p, int from, int to) {
        for (int i = from; i < to; i++) drop(p, new ItemStack(ModItems.ALL_SOULS.get(i).get(), 2), 0);
        drop(p, new ItemStack(ModItems.ALL_SOULS.get(from).get()), 0);
        drop(p, new ItemStack(Items.GLASS_BOTTLE), 0);
        Host.tick(10);
        // Empties the inventory; the Codex record stays, as the counts after it show.
        p.getInventory().clearContent();
    }

    private static long milestones(ServerPlayer p) {
        return p.chatMessages.stream().filter(m -> m.getContents() instanceof TranslatableContents t && t.getKey().startsWith("message.soulreaper.codex.milestone.")).count();
    }

    // C8: picked-up souls are recorded by mob; 10, 25, 40 and 60 distinct souls unlock the milestones and their perks.
    @Test
    void collectionUnlocksMilestones() {
        ServerPlayer p = SoulPlay.alone("c8_codex", 6300);
        // Indices 0-8 are 9 distinct souls, one short of the first milestone.
        pickUp(p, 0, 9);
        assertEquals(9, SoulCollection.count(p));
        assertTrue(SoulCollection.get(p).contains("creeper"));
        assertEquals(0, milestones(p));
        pickUp(p, 9, 10);
        assertEquals(1, milestones(p));
        // The 10-soul milestone raises max health from 20 to 22.
        assertEquals(22, p.getMaxHealth());

        // 25: any weapon reaps. A bare-handed kill drops the creeper's soul.
        pickUp(p, 10, 25);
        Mob creeper = SoulPlay.creeper(p, 1, 0);
        creeper.setHealth(1);
        p.attack(creeper);
        assertEquals(1, p.level().getEntitiesOfClass(ItemEntity.class, creeper.getBoundingBox().inflate(2),
                e -> e.getItem().is(ModItems.CREEPER_SOUL.get())).size());

        // 40: souls drift toward the player; 60: +4 more health.
        pickUp(p, 25, 40);
        // Dropped 5 blocks along +x, so drifting toward the player means negative x motion.
        ItemEntity far = drop(p, SoulPlay.soul("zombie", 1), 5);
        Host.tick(10);
        assertTrue(far.getDeltaMovement().x < -0.2);
        pickUp(p, 40, 60);
        // Four milestones: 10, 25, 40 and 60.
        assertEquals(4, milestones(p));
        // The 60-soul milestone adds 4 more: 22 to 26.
        assertEquals(26, p.getMaxHealth());
    }
}
