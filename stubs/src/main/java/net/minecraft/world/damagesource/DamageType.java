// Stand-in for Minecraft's DamageType: plain, enough to run this mod without the game.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {}
