// Stand-in for Minecraft's FeatureFlagSet: plain, enough to run this mod without the game.
package net.minecraft.world.flag;

// The stand-in has no experimental features, so every set is the same empty one.
public final class FeatureFlagSet {
    static final FeatureFlagSet EMPTY = new FeatureFlagSet();

    private FeatureFlagSet() {}
}
