// Stand-in for Minecraft's Potions: plain, enough to run this mod without the game.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class Potions {
    public static final Holder<Potion> POISON = Holder.direct(new Potion("poison", new MobEffectInstance(MobEffects.POISON, 900)));
    public static final Holder<Potion> WEAKNESS = Holder.direct(new Potion("weakness", new MobEffectInstance(MobEffects.WEAKNESS, 1800)));
}
