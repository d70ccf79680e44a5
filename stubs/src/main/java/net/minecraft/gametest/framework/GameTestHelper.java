// Stand-in for Minecraft's GameTestHelper: plain, enough to run this mod without the game.
package net.minecraft.gametest.framework;

import net.minecraft.server.level.ServerLevel;

// One test's view of its own fresh level; the test passes once it calls succeed() without a failed assertion.
public class GameTestHelper {
    private final ServerLevel level;
    private boolean succeeded;

    public GameTestHelper(ServerLevel level) { this.level = level; }
    public ServerLevel getLevel() { return level; }
    public void assertTrue(boolean condition, String message) { if (!condition) throw new GameTestAssertException(message); }
    public void succeed() { succeeded = true; }
    public boolean hasSucceeded() { return succeeded; }
}
