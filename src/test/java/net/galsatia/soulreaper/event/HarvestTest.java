/*
 * Checks the harvest enchantment's chance of dropping a chipped soul of the killed mob. It also
 * checks that on the scythe, harvest adds no soul beyond the one the reap already drops. Drops are
 * counted with Fight's loot, which gathers and removes the items lying near the dead mob, so
 * nothing carries over between kills.
 */
package net.galsatia.soulreaper.event;

import static net.galsatia.soulreaper.event.Fight.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.galsatia.soulreaper.enchantment.ModEnchantments;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.util.SoulQuality;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.*;
import standin.Host;

class HarvestTest {
    @BeforeAll static void load() { Host.start("client"); }

    @Test
    void harvestDropsAChippedSoulFifteenPercentPerLevel() {
        ServerPlayer p = player("b9_harvest", -15500.5, new ItemStack(Items.STICK));
        // A plain stick leaves nothing from a creeper, so every item found later comes from
        // harvest.
        assertTrue(loot(p, EntityType.CREEPER).isEmpty());
        p.setItemInHand(InteractionHand.MAIN_HAND, enchanted(new ItemStack(Items.STICK), ModEnchantments.HARVEST, 7));
        for (int i = 0; i < 5; i++) {                       // 7 × 15 % ≥ 100 %
            List<ItemStack> drops = loot(p, EntityType.CREEPER);
            assertEquals(1, drops.size());
            assertTrue(drops.get(0).is(ModItems.CREEPER_SOUL.get()));
            assertEquals(SoulQuality.CHIPPED, SoulQuality.of(drops.get(0)));
        }
        p.setItemInHand(InteractionHand.MAIN_HAND, enchanted(new ItemStack(Items.STICK), ModEnchantments.HARVEST, 1));
        int souls = 0;
        // At level 1 the chance is 15 %, about 12 of 80 kills. The bounds allow for chance but
        // fail a rate of zero or one of half or more.
        for (int i = 0; i < 80; i++) souls += loot(p, EntityType.CREEPER).size();
        assertTrue(souls > 0 && souls < 40, "harvest 1 dropped " + souls + " of 80");
        // On the scythe the reap drops the soul, never a second harvest one.
        p.setItemInHand(InteractionHand.MAIN_HAND, enchanted(new ItemStack(ModItems.SOUL_SCYTHE.get()), ModEnchantments.HARVEST, 7));
        // Level 7 always drops, so a single item shows the harvest soul and the reap soul are not
        // both dropped.
        assertEquals(1, loot(p, EntityType.CREEPER).size());
    }
}
