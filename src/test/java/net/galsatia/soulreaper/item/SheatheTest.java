/*
 * Checks the X key's sheathe toggle on the Soul Scythe. It is refused without a Soul Sheath in the
 * off-hand. A sheathed blade hits for 30 % and shows a tooltip line, and drawing it opens a
 * fresh-draw window that the next hit spends. The toggle has a 6-tick cooldown, so presses are
 * spaced with ticks, and one blade stack carries its state through every step.
 */
package net.galsatia.soulreaper.item;

import static net.galsatia.soulreaper.event.Fight.*;
import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.item.custom.SoulScytheItem;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.*;
import org.lwjgl.glfw.GLFW;
import standin.ClientHost;
import standin.Host;

class SheatheTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Presses X through the client host, then runs two ticks so the key's effect reaches the
     * server player before the caller checks it.
     */
    static void pressX() { ClientHost.press(GLFW.GLFW_KEY_X); Host.tick(2); }

    @Test
    void keyXSheathesWithASheathAndDrawingOpensTheFreshDrawWindow() {
        ServerPlayer p = player("b4_sheath", -14500.5, new ItemStack(ModItems.SOUL_SCYTHE.get()), true);
        Host.tick(25);
        pressX();                                           // no Soul Sheath in the off-hand
        assertFalse(SoulScytheItem.sheathed(p.getMainHandItem()));
        assertEquals(Component.translatable("message.soulreaper.katana.need_sheath").getString(),
                lastActionBar(p));
        p.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.SOUL_SHEATH.get()));
        p.attack(spawn(p, EntityType.CREEPER, 200, -3));    // spend the armed draw cut
        float base = hit(p, dummy(p));
        pressX();
        ItemStack blade = p.getMainHandItem();
        assertTrue(SoulScytheItem.sheathed(blade));
        // A sheathed blade hits at 30 % of base, for example a base of 10 gives 3.
        assertEquals(base * 0.3f, hit(p, dummy(p)), 1e-4);
        assertTrue(blade.getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL).stream()
                .anyMatch(c -> c.getString().equals(Component.translatable("tooltip.soulreaper.katana.sheathed_tip").getString())));

        // Drawn again (the 6-tick cooldown first): the fresh draw adds +4 to Iai's +7 and executes at 35 %.
        pressX();
        // The press right after sheathing falls inside the cooldown, so the blade stays sheathed.
        assertTrue(SoulScytheItem.sheathed(blade));
        Host.tick(6);
        pressX();
        assertFalse(SoulScytheItem.sheathed(blade));
        assertTrue(SoulScytheItem.drawWindowActive(blade, p.level()));
        LivingEntity wounded = dummy(p);
        wounded.setHealth(70);
        // With 70 health the dummy dies to one blow, so the test relies on 70 being within the 35
        // % execute range.
        p.attack(wounded);
        assertFalse(wounded.isAlive());
        // The window is tied to the blade stack and read against the level, so it is checked on
        // the same stack and level.
        assertFalse(SoulScytheItem.drawWindowActive(blade, p.level()));   // any hit spends it

        // A plain right-click on a sheathed blade draws it too, with the same window.
        Host.tick(6);
        pressX();
        assertTrue(SoulScytheItem.sheathed(blade));
        Host.tick(6);
        use(p);
        assertFalse(SoulScytheItem.sheathed(blade));
        // The draw by plain use gives the same bonus as drawing by key: base plus 7 plus 4, so 11
        // over base.
        assertEquals(base + 11, hit(p, dummy(p)), 1e-4);
    }
}
