/*
 * Exercises the Soul Amulet's use results and the effect of its attunement. A use with no soul
 * passes. A use with souls attunes to one, takes a single soul and gives that soul's passive. A
 * sneak-use clears the attunement and gives the soul back, and a plain use then attunes again. A
 * second test turns the attuned-soul setting off in the shared Config and checks that the amulet
 * fails, keeps its stored soul and gives no passive.
 */
package net.galsatia.soulreaper.item;

import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.item.custom.SoulAmuletItem;
import net.galsatia.soulreaper.util.SoulPlay;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class SoulAmuletTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Returns the raw InteractionResult so tests can tell PASS and FAIL apart from a consumed use.
     */
    private static InteractionResult use(ServerPlayer p, ItemStack amulet) {
        return p.gameMode.useItem(p, p.level(), amulet, InteractionHand.MAIN_HAND);
    }

    // C5: the amulet attunes to the first soul carried, gives its passive, and shift-use hands the soul back.
    @Test
    void amuletAttunesGivesPassiveAndReleases() {
        ServerPlayer p = SoulPlay.alone("c5_amulet", 5900);
        ItemStack amulet = new ItemStack(ModItems.SOUL_AMULET.get());
        p.setItemInHand(InteractionHand.MAIN_HAND, amulet);
        assertEquals(InteractionResult.PASS, use(p, amulet), "no soul to attune to");
        p.getInventory().setItem(5, SoulPlay.soul("bat", 2));
        p.getInventory().setItem(6, SoulPlay.soul("zombie", 1));
        // Bat souls are in slot 5 and zombie souls in slot 6, and the bat is chosen.
        assertTrue(use(p, amulet).consumesAction());
        assertEquals("bat", SoulAmuletItem.attuned(amulet));
        // Attuning takes one soul, so 2 bat souls become 1.
        assertEquals(1, p.getInventory().getItem(5).getCount());
        // Without sneak, a use on an attuned amulet passes and changes nothing.
        assertEquals(InteractionResult.PASS, use(p, amulet), "already attuned");
        Host.tick(10);
        assertTrue(p.hasEffect(MobEffects.NIGHT_VISION));

        p.setShiftKeyDown(true);
        use(p, amulet);
        // A sneak-use clears the attunement to an empty string and returns the bat, so slot 5 goes
        // back from 1 to 2.
        assertEquals("", SoulAmuletItem.attuned(amulet));
        assertEquals(2, p.getInventory().getItem(5).getCount());
        p.setShiftKeyDown(false);
        // Slot 5 is emptied and sneak released, so the next plain use can only attune to the
        // zombie in slot 6.
        p.getInventory().setItem(5, ItemStack.EMPTY);
        use(p, amulet);
        assertEquals("zombie", SoulAmuletItem.attuned(amulet));
    }

    // With the attuned-soul system off, the amulet neither attunes nor gives its passive.
    @Test
    void amuletDisabledByConfig() {
        ServerPlayer p = SoulPlay.alone("c5_off", 6000);
        ItemStack amulet = new ItemStack(ModItems.SOUL_AMULET.get());
        // The attunement is written straight into the data component, so the disabled case starts
        // out already attuned.
        amulet.set(net.galsatia.soulreaper.components.ModDataComponents.ATTUNED_SOUL.get(), "bat");
        p.setItemInHand(InteractionHand.MAIN_HAND, amulet);
        p.getInventory().setItem(5, SoulPlay.soul("zombie", 1));
        Config.attunedSoulEnabled = false;
        try {
            p.setShiftKeyDown(true);
            // With the system off, a sneak-use fails and the stored soul stays.
            assertEquals(InteractionResult.FAIL, use(p, amulet));
            assertEquals("bat", SoulAmuletItem.attuned(amulet));
            Host.tick(10);
            assertFalse(p.hasEffect(MobEffects.NIGHT_VISION));
        } finally {
            Config.attunedSoulEnabled = true;
        }
    }
}
