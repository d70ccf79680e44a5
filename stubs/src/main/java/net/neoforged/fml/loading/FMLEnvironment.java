// Stand-in for NeoForge's FMLEnvironment: plain, enough to run this mod without the game.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Fixed to CLIENT here; NeoForge sets it from the side the game runs on.
     */
    public static Dist dist = Dist.CLIENT;
}
