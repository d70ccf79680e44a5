package net.galsatia.soulreaper.gametest;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.galsatia.soulreaper.HostProcess;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class GameTestRunTest {
    @BeforeAll static void load() { Host.start("client"); }

    @Test
    void gametestRunPassesTheFiveSoulReaperGameTests() throws Exception {
        HostProcess.Output run = HostProcess.run(List.of(), "gametest");
        assertEquals(0, run.exitCode(), run.text());
        assertTrue(run.text().contains("5 passed, 0 failed"), run.text());
        assertFalse(run.text().contains("FAILED"), run.text());
    }
}
