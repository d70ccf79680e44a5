/*
 * Checks that killing an ender dragon or a warden with the scythe in the main hand raises the
 * blade's Soul Might by one. Other mobs or other weapons leave it unchanged, and the value stops
 * at twenty.
 */
package net.galsatia.soulreaper.event;

import static net.galsatia.soulreaper.event.Fight.*;
import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.components.ModDataComponents;
import net.galsatia.soulreaper.item.ModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.*;
import standin.Host;

class BossKillTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Takes 0 when the component is absent, as it is on a fresh blade.
     */
    static int might(ItemStack blade) { return blade.getOrDefault(ModDataComponents.SOUL_MIGHT.get(), 0); }

    @Test
    void dragonAndWardenKillsFeedSoulMightUpToTwenty() {
        ItemStack blade = new ItemStack(ModItems.SOUL_SCYTHE.get());
        ServerPlayer p = player("b7_boss", -15400.5, blade);
        kill(p, EntityType.ENDER_DRAGON);
        assertEquals(1, might(blade));
        kill(p, EntityType.WARDEN);
        assertEquals(2, might(blade));
        kill(p, EntityType.WITHER);                          // not one of the two
        assertEquals(2, might(blade));
        // The blade variable still refers to the scythe stack, so its Might can be read after the
        // stick takes its place.
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
        kill(p, EntityType.WARDEN);                          // not with the scythe
        assertEquals(2, might(blade));
        // Starting from 19, two warden kills give 20 rather than 21, which shows the cap; the
        // action bar then reports the capped value.
        blade.set(ModDataComponents.SOUL_MIGHT.get(), 19);
        p.setItemInHand(InteractionHand.MAIN_HAND, blade);
        kill(p, EntityType.WARDEN);
        kill(p, EntityType.WARDEN);
        assertEquals(20, might(blade));
        assertEquals(net.minecraft.network.chat.Component.translatable("message.soulreaper.soul_might", 20).getString(), lastActionBar(p));
    }
}
