// Stand-in for Minecraft's GameTestAssertException: plain, enough to run this mod without the game.
package net.minecraft.gametest.framework;

public class GameTestAssertException extends RuntimeException {
    public GameTestAssertException(String message) { super(message); }
}
