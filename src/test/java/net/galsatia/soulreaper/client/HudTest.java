/*
 * Renders the client GUI and reads back the texts it drew, each with its y position. hud() formats
 * each text as "text@y", so a single comparison checks both wording and row. The katana test walks
 * the HUD through a held blade, soul debt and sheathing. The vessel test covers carried souls, the
 * active key and its cooldown, and the hidden-GUI option. Expected strings come from tr(), so they
 * follow the language file and not fixed text.
 */
package net.galsatia.soulreaper.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.util.SoulDebt;
import standin.ClientHost;
import standin.Host;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// G2: the katana HUD and the vessel HUD draw their lines from the player's state.
class HudTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Resolves a translation key with arguments to the string the client would draw.
     */
    private static String tr(String key, Object... args) { return Component.translatable(key, args).getString(); }

    private static List<String> hud() { return ClientHost.renderGui(0, 0).texts.stream().map(t -> t.text() + "@" + t.y()).toList(); }

    private static GuiGraphics.Text line(String text) {
        // Finds the first drawn text exactly equal to the given string, and fails if it isn't
        // drawn.
        return ClientHost.renderGui(0, 0).texts.stream().filter(t -> t.text().equals(text)).findFirst().orElseThrow();
    }

    @Test
    void katanaHudFollowsBladeAndDebt() {
        ServerPlayer p = Host.join("g2_katana", true);
        p.moveTo(4200, 64, 0, 0, 0);
        Host.tick(41);
        assertEquals(List.of(), hud(), "nothing held, nothing drawn");

        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SOUL_SCYTHE.get()));
        Host.tick(1);
        // A never-swung blade is armed; the stance line sits 59 px above the bottom, draw-cut one row above.
        assertEquals(List.of(tr("message.soulreaper.katana.draw_ready") + "@171",
                tr("message.soulreaper.katana.stance_hud", tr("message.soulreaper.katana.stance.iai")) + "@181"), hud().stream().sorted().toList());

        try {
            SoulDebt.add(p, 12);
            Host.tick(1);
            // 12 debt draws in the milder colour.
            assertEquals(0xB08050, line(tr("message.soulreaper.soul_debt.hud", 12)).color());
            // 12 + 30 brings the debt to 42.
            SoulDebt.add(p, 30);
            Host.tick(1);
            // The player reads the debt in English, with its value.
            assertEquals(191, line("Soul Debt: 42").y());
            assertEquals(0xE0402A, line(tr("message.soulreaper.soul_debt.hud", 42)).color(), "42 debt is the warning colour");

            p.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.SOUL_SHEATH.get()));
            // With the sheath in the off hand, X sheathes the blade; two ticks let the change
            // reach the server and come back.
            ClientHost.press(InputConstants.KEY_X);
            Host.tick(2);
            // Once sheathed, only the sheathed line is drawn; the draw-cut and debt lines
            // disappear even though 42 debt remains.
            assertEquals(List.of(tr("message.soulreaper.katana.sheathed_hud") + "@181"), hud());
        } finally {
            SoulDebt.set(p, 0);
            Host.tick(1);
        }
        // The client's debt copy follows the reset back to 0.
        assertEquals(0, ClientSoulDebt.get());
    }

    @Test
    void vesselHudListsCarriedSouls() {
        ServerPlayer p = Host.join("g2_vessel", true);
        p.moveTo(4210, 64, 0, 0, 0);
        ItemStack empty = new ItemStack(ModItems.SOUL_VESSEL.get());
        p.getInventory().add(empty);
        Host.tick(60); // any earlier active's client cooldown runs out
        assertEquals(List.of(), hud(), "an empty vessel shows nothing");

        ItemStack cows = new ItemStack(ModItems.SOUL_VESSEL.get());
        cows.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(ModItems.COW_SOUL.get()))));
        p.getInventory().add(cows);
        Host.tick(1);
        List<String> lines = hud();
        // The vessel header is the jar tooltip text without its colon, drawn at y 5.
        assertEquals(tr("tooltip.soulreaper.soul.jar").replace(":", "") + "@5", lines.get(0));
        assertEquals(2, lines.size(), "one passive line, no active: " + lines);
        // A cow soul gives one bulleted passive line at y 16 and no active line.
        assertTrue(lines.get(1).startsWith("• ") && lines.get(1).endsWith("@16"));

        ItemStack enderman = new ItemStack(ModItems.SOUL_VESSEL.get());
        enderman.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(ModItems.ENDERMAN_SOUL.get()))));
        p.getInventory().add(enderman);
        Host.tick(1);
        // The enderman soul adds the active line as the third text, at y 26.
        assertEquals("[R] soul active ready@26", hud().get(2));
        ClientHost.press(InputConstants.KEY_R);
        Host.tick(5);
        // Five ticks after R is pressed, the cooldown shown is 2.8s.
        assertEquals("[R] soul active 2.8s@26", hud().get(2), "the synced cooldown counts down on the client");

        Minecraft.getInstance().options.hideGui = true;
        // With hideGui set nothing is drawn; the finally block restores it for later tests.
        try { assertEquals(List.of(), hud()); } finally { Minecraft.getInstance().options.hideGui = false; }
    }
}
