// Stand-in for Minecraft's MobEffectCategory: plain, enough to run this mod without the game.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
