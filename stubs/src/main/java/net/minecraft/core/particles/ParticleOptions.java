// Stand-in for Minecraft's ParticleOptions: plain, enough to run this mod without the game.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
