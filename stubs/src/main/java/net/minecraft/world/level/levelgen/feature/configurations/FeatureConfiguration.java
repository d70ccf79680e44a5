// Stand-in for Minecraft's FeatureConfiguration: plain, enough to run this mod without the game.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}
