// Stand-in for Minecraft's ParticleType: plain, enough to run this mod without the game.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
}
