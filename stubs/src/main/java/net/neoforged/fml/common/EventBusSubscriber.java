// Stand-in for NeoForge's EventBusSubscriber: plain, enough to run this mod without the game.
package net.neoforged.fml.common;

import java.lang.annotation.*;
import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    String modid() default "";
    Dist[] value() default { Dist.CLIENT, Dist.DEDICATED_SERVER };
    Bus bus() default Bus.GAME;

    enum Bus { GAME, MOD }
}
