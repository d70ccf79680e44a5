/*
 * Uses the Soul Codex on the client and steps through the guide screen it opens. pageCount() reads
 * the "n / m" counter from a rendered frame. The test presses DOWN until it reaches a chapter with
 * more than one page, then checks arrow keys, the Prev label, the scroll wheel, a chapter change,
 * pausing and Escape.
 */
package net.galsatia.soulreaper.client;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.galsatia.soulreaper.item.ModItems;
import org.lwjgl.glfw.GLFW;
import standin.ClientHost;
import standin.Host;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// G4: the Soul Codex opens the guide on the client; its chapters and pages turn.
class CodexTest {
    @BeforeAll static void load() { Host.start("client"); }

    // The page counter drawn at the top right of the open guide, e.g. "1 / 3".
    private static String pageCount() {
        // Renders a frame and keeps the first text matching "digits / digits"; orElseThrow fails
        // the test if no counter is drawn.
        return ClientHost.renderGui(0, 0).texts.stream().map(t -> t.text()).filter(t -> t.matches("\\d+ / \\d+")).findFirst().orElseThrow();
    }

    @Test
    void codexOpensTheGuideAndTurnsPages() {
        ServerPlayer p = Host.join("g4_codex", true);
        p.moveTo(4400, 64, 0, 0, 0);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SOUL_ESSENCE.get()));
        Host.tick(1);
        Minecraft mc = Minecraft.getInstance();
        ClientHost.useItem(InteractionHand.MAIN_HAND);
        assertNull(mc.screen, "other items open nothing");

        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SOUL_CODEX.get()));
        Host.tick(1);
        assertEquals(InteractionResult.SUCCESS, ClientHost.useItem(InteractionHand.MAIN_HAND));
        GuideScreen guide = assertInstanceOf(GuideScreen.class, mc.screen);
        // The loop stops after 40 chapter steps, so a guide with no multi-page chapter ends the
        // loop and then fails the assert that follows.
        for (int i = 0; i < 40 && pageCount().startsWith("1 / 1"); i++) guide.keyPressed(GLFW.GLFW_KEY_DOWN, 0, 0);
        String count = pageCount();
        // substring(4) skips the four characters of "1 / ", so "1 / 3" gives 3.
        int pages = Integer.parseInt(count.substring(4));
        assertTrue(pages > 1, "some chapter spills onto further pages");

        guide.keyPressed(GLFW.GLFW_KEY_LEFT, 0, 0);
        assertEquals("1 / " + pages, pageCount(), "no page before the first");
        guide.keyPressed(GLFW.GLFW_KEY_RIGHT, 0, 0);
        assertEquals("2 / " + pages, pageCount());
        guide.mouseClicked(85 + 100 + 5, 29 + 182 - 13, 0); // the "< Prev" label, bottom left of the centred 256 x 182 page
        assertEquals("1 / " + pages, pageCount(), "the Prev arrow turns back");
        // A negative vertical scroll over the page turns forward.
        guide.mouseScrolled(300, 100, 0, -1);
        assertEquals("2 / " + pages, pageCount(), "the wheel over the page turns forward");
        guide.keyPressed(GLFW.GLFW_KEY_DOWN, 0, 0);
        assertTrue(pageCount().startsWith("1 / "), "a new chapter starts at its first page");

        // A few ticks with the guide open leave it in place, so the paused screen survives server
        // ticks.
        Host.tick(3);
        assertSame(guide, mc.screen);
        assertTrue(mc.isPaused());
        guide.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertNull(mc.screen);
    }
}
