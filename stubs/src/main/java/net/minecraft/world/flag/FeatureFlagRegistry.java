// Stand-in for Minecraft's FeatureFlagRegistry: plain, enough to run this mod without the game.
package net.minecraft.world.flag;

public class FeatureFlagRegistry {
    /**
     * Always empty here; the game returns every registered flag.
     */
    public FeatureFlagSet allFlags() { return FeatureFlagSet.EMPTY; }
}
