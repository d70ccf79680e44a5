// Stand-in for Minecraft's FeatureFlags: plain, enough to run this mod without the game.
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final FeatureFlagRegistry REGISTRY = new FeatureFlagRegistry();
}
