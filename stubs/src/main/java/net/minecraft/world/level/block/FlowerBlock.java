// Stand-in for Minecraft's FlowerBlock: plain, enough to run this mod without the game.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

public class FlowerBlock extends BushBlock {
    private final Holder<MobEffect> effect;
    private final float seconds;

    public FlowerBlock(Holder<MobEffect> effect, float seconds, Properties properties) { super(properties); this.effect = effect; this.seconds = seconds; }
}
