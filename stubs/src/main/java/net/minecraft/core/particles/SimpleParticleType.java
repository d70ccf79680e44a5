// Stand-in for Minecraft's SimpleParticleType: plain, enough to run this mod without the game.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;

// A particle with no options: the type is its own options.
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override public SimpleParticleType getType() { return this; }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(this)); }
}
