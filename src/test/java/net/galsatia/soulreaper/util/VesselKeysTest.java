/*
 * Presses client keys through ClientHost and checks what the server does with the soul vessels in
 * a player's inventory. vessel builds a Soul Vessel whose container holds the given soul stacks.
 * press sends one key and then advances a single tick so the key can be handled before the next
 * assertion. R uses a vessel soul's active ability and starts a cooldown that ClientSoulActive
 * mirrors. G switches the colossus soul's bulwark, whose shield and slam otherwise arrive through
 * ticks alone.
 */
package net.galsatia.soulreaper.util;

import static net.galsatia.soulreaper.event.Fight.lastActionBar;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.List;
import net.galsatia.soulreaper.client.ClientSoulActive;
import net.galsatia.soulreaper.item.ModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.ClientHost;
import standin.Host;

class VesselKeysTest {
    @BeforeAll static void load() { Host.start("client"); }

    private static ItemStack vessel(ItemStack... souls) {
        ItemStack vessel = new ItemStack(ModItems.SOUL_VESSEL.get());
        // The stacks are stored in the CONTAINER component in the order given, so the first soul
        // listed is met first.
        vessel.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(souls)));
        return vessel;
    }

    private static void press(int key) {
        ClientHost.press(key);
        // Without this tick the server would not yet have handled the key when the assertions run.
        Host.tick(1);
    }

    // C6: key R fires the first carried soul that has an active (blaze: fire cone), then a synced 60-tick cooldown.
    @Test
    void keyRFiresTheVesselActive() {
        ServerPlayer p = SoulPlay.alone("c6_active", 6100, true);
        // Inventory slot 3 gets a vessel with only a zombie soul, which has no active.
        p.getInventory().setItem(3, vessel(SoulPlay.soul("zombie", 1)));
        press(InputConstants.KEY_R);
        assertEquals(Component.translatable("message.soulreaper.soul_active.none").getString(), lastActionBar(p), "zombie has no active");

        // Slot 4 gets a second vessel with blaze listed before ghast; the blaze's fire cone is the
        // one expected.
        p.getInventory().setItem(4, vessel(SoulPlay.soul("blaze", 1), SoulPlay.soul("ghast", 1)));
        // A creeper three blocks along z serves as the cone's target.
        Mob creeper = SoulPlay.creeper(p, 0, 3);
        press(InputConstants.KEY_R);
        assertTrue(creeper.isOnFire() && creeper.getHealth() < creeper.getMaxHealth());
        assertEquals(Component.translatable("message.soulreaper.soul_active", "Blaze").getString(), lastActionBar(p));
        // More than 55 of the 60 ticks left shows the client learned of the cooldown right after
        // the use.
        assertTrue(ClientSoulActive.remainingTicks() > 55);
        // Counting action-bar messages tells a refused press from one that fired.
        int messages = p.actionBarMessages.size();
        // Fifty ticks plus the press's own tick leave about 51 of the 60 ticks elapsed, so R must
        // still be refused.
        Host.tick(50);
        press(InputConstants.KEY_R);
        assertEquals(messages, p.actionBarMessages.size(), "still cooling down");
        // Ten more ticks carry it past 60, so this press fires and adds exactly one message.
        Host.tick(10);
        press(InputConstants.KEY_R);
        assertEquals(messages + 1, p.actionBarMessages.size());
    }

    // C7: key G turns the colossus soul's Titan's Bulwark off and on again; on, it shields and slams.
    @Test
    void keyGTogglesTheBulwark() {
        ServerPlayer p = SoulPlay.alone("c7_bulwark", 6200, true);
        // Only the colossus soul is carried; the bulwark is active without any key.
        p.getInventory().setItem(3, vessel(SoulPlay.soul("soul_colossus", 1)));
        Mob creeper = SoulPlay.creeper(p, 0, 2);
        // Forty ticks let the bulwark grant resistance at amplifier 1 and slam the creeper two
        // blocks away.
        Host.tick(40);
        assertEquals(1, p.getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier());
        assertTrue(creeper.getHealth() < creeper.getMaxHealth(), "the slam");

        press(InputConstants.KEY_G);
        assertEquals(Component.translatable("message.soulreaper.colossus_toggle.off").getString(), lastActionBar(p));
        // Resistance is removed by hand, so only a bulwark tick could give it back.
        p.removeEffect(MobEffects.DAMAGE_RESISTANCE);
        // Twenty ticks with the bulwark off must not bring resistance back.
        Host.tick(20);
        assertFalse(p.hasEffect(MobEffects.DAMAGE_RESISTANCE));
        press(InputConstants.KEY_G);
        assertEquals(Component.translatable("message.soulreaper.colossus_toggle.on").getString(), lastActionBar(p));
        // Once it is on again, ten ticks are enough for resistance to return.
        Host.tick(10);
        assertTrue(p.hasEffect(MobEffects.DAMAGE_RESISTANCE));
    }
}
