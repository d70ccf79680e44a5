// Stand-in for Minecraft's UniformInt: plain, enough to run this mod without the game.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

// An int drawn evenly from min..max inclusive.
public record UniformInt(int min, int max) {
    public static UniformInt of(int min, int max) { return new UniformInt(min, max); }
    public int sample(RandomSource random) { return min + random.nextInt(max - min + 1); }
}
