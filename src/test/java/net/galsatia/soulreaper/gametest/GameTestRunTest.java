/*
 * Runs the mod's game tests in a separate host process and checks its exit code and summary line.
 * It also checks that a game test whose structure template is absent is reported as failed.
 */
package net.galsatia.soulreaper.gametest;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.galsatia.soulreaper.HostProcess;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.neoforged.neoforge.gametest.GameTestHolder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.GameTests;
import standin.Host;

class GameTestRunTest {
    @BeforeAll static void load() { Host.start("client"); }

    @Test
    void gametestRunPassesTheFiveSoulReaperGameTests() throws Exception {
        // The run's text is passed as the message to each assertion, so a failure shows the whole
        // log.
        HostProcess.Output run = HostProcess.run(List.of(), "gametest");
        assertEquals(0, run.exitCode(), run.text());
        assertTrue(run.text().contains("5 passed, 0 failed"), run.text());
        assertFalse(run.text().contains("FAILED"), run.text());
    }

    /**
     * Registered under the soulreaper namespace; the test body always succeeds, so only the
     * missing template can fail it.
     */
    @GameTestHolder("soulreaper")
    static class Unbuilt {
        @GameTest(template = "no_room") public static void runs(GameTestHelper helper) { helper.succeed(); }
    }

    // As in the game, a test fails when its structure template (here soulreaper:unbuilt.no_room, prefixed) is missing.
    @Test
    void aMissingTemplateFailsTheTest() {
        // The test is named from its namespace, lowercased class and method, and it runs against a
        // fresh level.
        assertEquals(List.of(new GameTests.Result("soulreaper:unbuilt.runs", false, "missing structure template soulreaper:unbuilt.no_room")),
                GameTests.run(List.of(Unbuilt.class), Host::freshLevel));
    }
}
